package app.evretro.activity

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Base of ActivitySelectionFragment (typed by its binding and view model): the app's BaseFragment
 * under the hook names that screen implements (createBinding, setupViews, createOptionsMenu;
 * onBackPressed and refreshState are BaseFragment's own), with short messages. Hilt injects it (HiltBaseFragment).
 */
abstract class ProjectDetailsFragment<BindingType : ViewBinding, VM : ViewModel> : app.base.HiltBaseFragment<BindingType>() {

    override fun inject(component: Any) = (component as ActivitySelectionFragmentInjector).inject(this as ActivitySelectionFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    /** Shows [message] as a short toast; null or blank shows nothing. */
    fun showToast(message: String?) {
        if (message.isNullOrBlank()) return
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /** Shows an error [message] as a long toast; null or blank shows nothing. */
    fun showErrorMessage(message: String?) {
        if (message.isNullOrBlank()) return
        context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
    }

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)
}
