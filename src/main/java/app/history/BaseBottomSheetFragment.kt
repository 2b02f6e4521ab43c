package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of AttachmentDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setupViews).
 */
abstract class BaseBottomSheetFragment : app.base.BaseBottomSheetFragment<ViewBinding>() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
