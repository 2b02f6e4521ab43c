package app.evretro.unit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of UnitListDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (inflateBinding, setupViews).
 */
abstract class BaseDialogFragment<BindingType : ViewBinding> : BaseBottomSheetFragment<BindingType>() {

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
