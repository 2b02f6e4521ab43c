package app.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.callbacks.NavigationHelper
import app.changepassword.ChangePasswordFragmentInjector
import app.handoff.callbacks.ClickHandler
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.settings.SettingViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The settings' change-password entry (ActionListener.showChangePasswordFragment): a tap opens the
 * change-password screen (ClickHandler kind 12). Injected from its activity's component when
 * attached; its view model comes from that component's Hilt factory.
 */
class ChangePasswordFragment : Fragment(R.layout.fragment_change_password), GeneratedComponentManager<Any> {

    lateinit var projectExternalNavigationProvider: NavigationHelper

    /** The settings screen's view model, which logs the screen event. */
    val viewModel: SettingViewModel by viewModels()

    private lateinit var component: Any

    override fun onAttach(context: Context) {
        super.onAttach(context)
        component = EntryPoints.get(requireActivity(), FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java)
            .fragmentComponentBuilder().fragment(this).build()
        (component as ChangePasswordFragmentInjector).inject(this)
    }

    override fun generatedComponent(): Any = component

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.change_password_row)!!.setOnClickListener(ClickHandler(this, 12))
    }
}
