package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of FormFieldSheet: the app's BaseBottomSheetFragment under the hook names that sheet
 * implements (inflateBinding, setupViews). inflateBinding is declared to return a ViewBinding;
 * it must make a [BindingType], which the binding is read as. Hilt injects it (HiltBottomSheetFragment).
 */
abstract class BaseSheetFragment<BindingType : ViewBinding> : app.base.HiltBottomSheetFragment<BindingType>() {

    override fun inject(component: Any) = (component as FormFieldSheetInjector).inject(this as FormFieldSheet)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    @Suppress("UNCHECKED_CAST")
    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container) as BindingType

    final override fun initializeViews() = setupViews()
}
