package app.jallalio.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of ProjectUpdateSnagDialog: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (getViewBinder, initViews).
 */
abstract class BaseDialogFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>() {

    abstract fun getViewBinder(inflater: LayoutInflater, parent: ViewGroup?): BindingType

    open fun initViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        getViewBinder(inflater, container)

    final override fun initializeViews() = initViews()

    /** The permission request under the name the sheets' click helpers call. */
    fun askPermissions(permissions: Array<String>) = requestPermissions(permissions)
}
