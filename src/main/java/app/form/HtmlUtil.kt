package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of SignatureDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (onCreateViewBinding, bindViews).
 */
abstract class HtmlUtil<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>() {

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun bindViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        onCreateViewBinding(inflater, container)

    final override fun initializeViews() = bindViews()
}
