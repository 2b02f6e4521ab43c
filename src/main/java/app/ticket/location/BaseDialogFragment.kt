package app.ticket.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBottomSheetFragment

/**
 * Base of LocationPickerDialog: the app's BaseBottomSheetFragment under the hook names that sheet
 * implements (inflateBinding, setDialogListener). Hilt injects it (HiltBottomSheetFragment) through
 * LocationPickerDialogInjector, so its view model comes from the Hilt factory.
 */
abstract class BaseDialogFragment<BindingType : ViewBinding> : HiltBottomSheetFragment<BindingType>() {
    override fun inject(component: Any) = (component as LocationPickerDialogInjector).inject(this as LocationPickerDialog)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setDialogListener() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setDialogListener()
}
