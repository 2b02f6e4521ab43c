package taskui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseBottomSheetFragment

/**
 * Base of the task's FormFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setUpForm).
 */
abstract class BaseBindingDialogFragment : BaseBottomSheetFragment<ViewBinding>() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setUpForm() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setUpForm()
}
