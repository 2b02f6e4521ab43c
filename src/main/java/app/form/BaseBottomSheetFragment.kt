package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of the form's sheets (PhotoUpdateDialog, SeekBarDialog as BaseDialogFragment): the app's
 * BaseBottomSheetFragment under the hook names they implement (createBinding, setUpViews). Hilt
 * injects each through its own injector (HiltBottomSheetFragment).
 */
abstract class BaseBottomSheetFragment : app.base.HiltBottomSheetFragment<ViewBinding>() {

    override fun inject(component: Any) = when (this) {
        is SeekBarDialog -> (component as SeekBarDialogInjector).inject(this)
        else -> (component as PhotoUpdateDialogInjector).inject(this as PhotoUpdateDialog)
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setUpViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setUpViews()
}
