package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialog
import com.cytatec.handoff.project.screens.snagaction.FloorMapDrawingsDialogInjector

/**
 * Base of FloorMapDrawingsDialog (typed by its binding and view model): the app's
 * BaseBottomSheetFragment under the hook names that dialog implements. inflateBinding is declared
 * to return a ViewBinding; it must make a [BindingType], which the binding is read as;
 * onCreateContent sets the view up. Hilt injects it (HiltBottomSheetFragment) through
 * FloorMapDrawingsDialogInjector, and its view model comes from the Hilt factory.
 */
abstract class BaseDialog<BindingType : ViewBinding, VM : ViewModel> : app.base.HiltBottomSheetFragment<BindingType>() {
    override fun inject(component: Any) = (component as FloorMapDrawingsDialogInjector).inject(this as FloorMapDrawingsDialog)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun onCreateContent() {}

    @Suppress("UNCHECKED_CAST")
    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container) as BindingType

    final override fun initializeViews() = onCreateContent()
}
