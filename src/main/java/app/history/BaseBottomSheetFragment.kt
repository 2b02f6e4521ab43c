package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of AttachmentDialogFragment: the app's BaseBottomSheetFragment under the hook names that
 * sheet implements (createBinding, setupViews). Hilt injects FileHistoryFragment (HistoryInjector),
 * whose view model comes from the Hilt factory; the other sheets take nothing from it.
 */
abstract class BaseBottomSheetFragment : app.base.HiltBottomSheetFragment<ViewBinding>() {
    override fun inject(component: Any) {
        if (this is FileHistoryFragment) (component as HistoryInjector).inject(this)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
