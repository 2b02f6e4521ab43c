package selvavo

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.selvavo.SelvaVoFragmentInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of SelvaVoFragment (a sheet): the app's BaseBottomSheetFragment under the hook names it
 * implements (inflateViewBinding, setupViews). Hilt injects it once, when it attaches, through
 * SelvaVoFragmentInjector, and its view model comes from the Hilt factory.
 */
abstract class BaseFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as SelvaVoFragmentInjector).inject(this as SelvaVoFragment)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateViewBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
