package app.callbacks3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of ProjectProgressUpdateDialog: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setupViews).
 */
abstract class BaseBindingFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
