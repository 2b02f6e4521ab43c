package selvavo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of SelvaVoFragment (a sheet): the app's BaseBottomSheetFragment under the hook names it
 * implements (inflateViewBinding, setupViews).
 */
abstract class BaseFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>() {

    abstract fun inflateViewBinding(inflater: LayoutInflater, parent: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateViewBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
