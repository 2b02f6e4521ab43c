package app.checklist

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment
import com.cytatec.handoff.project.screens.checklist.Event

/**
 * Base of ChecklistDetailFragment (typed by its view model and binding): the app's BaseFragment
 * under the hook names that screen implements. inflateBinding makes the view (viewBinding),
 * setupObservers sets it up, onBackClicked runs on back press, createOptionsMenu/
 * prepareOptionsMenu/optionsItemSelected handle the menu and updateToolbar runs on start and on
 * back stack changes. Hilt injects it through ChecklistDetailFragmentInjector.
 */
abstract class ArrayHelper<VM : ViewModel, BindingType : ViewBinding> : HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as ChecklistDetailFragmentInjector).inject(this as ChecklistDetailFragment)

    val viewBinding: BindingType get() = binding

    /** A pending image that could not be found, shown once as a toast. */
    val pendingEvent = MutableLiveData<Event<Unit>>()

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupObservers() {}

    open fun onBackClicked() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareOptionsMenu(menu: Menu) {}

    open fun optionsItemSelected(menuItem: MenuItem): Boolean = false

    open fun updateToolbar() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setupObservers()

    final override fun onBackPressed() = onBackClicked()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun prepareMenu(menu: Menu) = prepareOptionsMenu(menu)

    final override fun handleMenuItem(menuItem: MenuItem): Boolean = optionsItemSelected(menuItem)

    final override fun refreshState() = updateToolbar()
}
