package app.settings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.callbacks.NavigationHelper
import app.changepassword.ChangePasswordFragmentInjector
import app.handoff.callbacks.ClickHandler
import com.cytatec.handoff.R
import com.cytatec.handoff.project.screens.ProjectViewModel
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The settings' change-password entry (ActionListener.showChangePasswordFragment): a tap opens the
 * change-password screen (ClickHandler kind 12). Injected from its activity's component when
 * attached.
 */
class ChangePasswordFragment : Fragment(R.layout.fragment_change_password) {

    lateinit var projectExternalNavigationProvider: NavigationHelper

    /** The project screen's view model, which logs the screen event. */
    val viewModel: ProjectViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = EntryPoints.get(requireActivity(), FragmentComponentManager.FragmentComponentBuilderEntryPoint::class.java)
            .fragmentComponentBuilder().fragment(this).build()
        (component as ChangePasswordFragmentInjector).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.change_password_row)!!.setOnClickListener(ClickHandler(this, 12))
    }
}
