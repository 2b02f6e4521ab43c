package agenda.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of ConfirmationDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setupView); requireBinding() returns the binding.
 */
abstract class BaseBottomSheetFragment : app.base.BaseBottomSheetFragment<ViewBinding>() {

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun setupView() {}

    fun requireBinding(): ViewBinding = binding

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setupView()
}
