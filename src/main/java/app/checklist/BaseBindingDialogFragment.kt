package app.checklist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.ViewRecyclerBinding

/**
 * Base of ProjectWorkProgressDialog: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (inflateBinding, setUpViews). Its one subclass names no type argument and
 * reads the binding's views directly, so the binding type is fixed here. Hilt injects it
 * (HiltBottomSheetFragment) through ProjectWorkProgressDialogInjector.
 */
abstract class BaseBindingDialogFragment : app.base.HiltBottomSheetFragment<ViewRecyclerBinding>() {

    override fun inject(component: Any) = (component as ProjectWorkProgressDialogInjector).inject(this as ProjectWorkProgressDialog)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewRecyclerBinding

    open fun setUpViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewRecyclerBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setUpViews()
}
