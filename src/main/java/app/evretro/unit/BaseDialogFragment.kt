package app.evretro.unit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of UnitListDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (inflateBinding, setupViews). Hilt injects it (HiltBottomSheetFragment).
 */
abstract class BaseDialogFragment<BindingType : ViewBinding> : app.base.HiltBottomSheetFragment<BindingType>() {

    override fun inject(component: Any) = (component as UnitListDialogFragmentInjector).inject(this as UnitListDialogFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
