package app.callbacks2

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of ActivityDetailsFragment: the app's BaseFragment under the hook names that screen
 * implements. createViewBinding makes the view, setupObservers sets it up, onBackClicked runs on
 * back press, createOptionsMenu/prepareOptionsMenu/optionsItemSelected handle the menu and
 * updateToolbar runs on start and on back stack changes. Hilt injects it.
 */
abstract class BaseFragment : app.base.HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as ActivityDetailsFragmentInjector).inject(this as ActivityDetailsFragment)

    abstract fun createViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupObservers() {}

    open fun onBackClicked() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareOptionsMenu(menu: Menu) {}

    open fun optionsItemSelected(menuItem: MenuItem): Boolean = false

    open fun updateToolbar() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createViewBinding(inflater, container)

    final override fun initializeViews() = setupObservers()

    final override fun onBackPressed() = onBackClicked()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun prepareMenu(menu: Menu) = prepareOptionsMenu(menu)

    final override fun handleMenuItem(menuItem: MenuItem): Boolean = optionsItemSelected(menuItem)

    final override fun refreshState() = updateToolbar()
}
