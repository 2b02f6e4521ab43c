package app.notifications.ui

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of NotificationListFragment: the app's BaseFragment under the hook names that screen
 * implements. inflateBinding makes the view, observeViewModel sets it up, handleBack runs on back
 * press, onCreateMenu/onMenuItemSelected build and handle the menu and updateToolbar runs on start
 * and on back stack changes. Hilt injects it.
 */
abstract class BaseFragment : app.base.HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as NotificationListFragmentInjector).inject(this as NotificationListFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun observeViewModel() {}

    open fun handleBack() {}

    open fun onCreateMenu(menu: Menu, inflater: MenuInflater) {}

    open fun onMenuItemSelected(menuItem: MenuItem): Boolean = false

    open fun updateToolbar() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = observeViewModel()

    final override fun onBackPressed() = handleBack()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = onCreateMenu(menu, inflater)

    final override fun handleMenuItem(menuItem: MenuItem): Boolean = onMenuItemSelected(menuItem)

    final override fun refreshState() = updateToolbar()
}
