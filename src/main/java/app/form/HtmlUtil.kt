package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of SignatureDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (onCreateViewBinding, bindViews). Hilt injects it (HiltBottomSheetFragment).
 */
abstract class HtmlUtil<BindingType : ViewBinding> : app.base.HiltBottomSheetFragment<BindingType>() {

    override fun inject(component: Any) = (component as FormInjector).inject(this as SignatureDialogFragment)

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun bindViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        onCreateViewBinding(inflater, container)

    final override fun initializeViews() = bindViews()
}
