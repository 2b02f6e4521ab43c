package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of the form's sheets (PhotoUpdateDialog, SeekBarDialog as BaseDialogFragment): the app's
 * BaseBottomSheetFragment under the hook names they implement (createBinding, setUpViews).
 */
abstract class BaseBottomSheetFragment : app.base.BaseBottomSheetFragment<ViewBinding>() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setUpViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setUpViews()
}
