package app.ticket.location

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of LocationPickerDialog: the app's BaseBottomSheetFragment under the hook names that sheet
 * implements (inflateBinding, setDialogListener).
 */
abstract class BaseDialogFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>() {

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setDialogListener() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setDialogListener()
}
