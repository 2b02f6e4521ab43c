package app.jallalio.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of ProjectUpdateSnagDialog: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (getViewBinder, initViews). Hilt injects it (HiltBottomSheetFragment) through
 * ProjectUpdateSnagDialogInjector, and its view model comes from the Hilt factory.
 */
abstract class BaseDialogFragment<BindingType : ViewBinding> : app.base.HiltBottomSheetFragment<BindingType>() {
    override fun inject(component: Any) = (component as ProjectUpdateSnagDialogInjector).inject(this as ProjectUpdateSnagDialog)

    abstract fun getViewBinder(inflater: LayoutInflater, parent: ViewGroup?): BindingType

    open fun initViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        getViewBinder(inflater, container)

    final override fun initializeViews() = initViews()

    /** The permission request under the name the sheets' click helpers call. */
    fun askPermissions(permissions: Array<String>) = requestPermissions(permissions)
}
