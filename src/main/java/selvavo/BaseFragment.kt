package selvavo

import android.view.LayoutInflater
import app.selvavo.SelvaVoFragmentInjector
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of SelvaVoFragment (a sheet): the app's BaseBottomSheetFragment under the hook names it
 * implements (inflateViewBinding, setupViews). Hilt injects it (HiltBottomSheetFragment) through
 * SelvaVoFragmentInjector, and its view model comes from the Hilt factory.
 */
abstract class BaseFragment<BindingType : ViewBinding> : app.base.HiltBottomSheetFragment<BindingType>() {
    override fun inject(component: Any) = (component as SelvaVoFragmentInjector).inject(this as SelvaVoFragment)

    abstract fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateViewBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
