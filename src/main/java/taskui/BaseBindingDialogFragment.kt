package taskui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of the task's FormFragment: the app's BaseBottomSheetFragment (with Hilt's injection) under the hook names that
 * sheet implements (createBinding, setUpForm).
 */
abstract class BaseBindingDialogFragment : app.base.HiltBottomSheetFragment<ViewBinding>() {
    // As Hilt's generated base: the sheet is injected once, when it attaches.
    override fun inject(component: Any) = (component as app.taskui.FormFragmentTaskInjector).inject(this as FormFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setUpForm() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setUpForm()
}
