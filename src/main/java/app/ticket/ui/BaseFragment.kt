/*
 * Adapts HiltBaseFragment's hooks to the names TicketHomeFragment implements: each final override
 * forwards to one open or abstract method here, so the subclass supplies binding, views, menu
 * handling and toolbar refresh.
 */
package app.ticket.ui

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of TicketHomeFragment: the app's BaseFragment under the hook names that screen implements
 * (createBinding, setupViews, createOptionsMenu/prepareOptionsMenu/optionsItemSelected,
 * refreshToolbar on start and on back stack changes). Hilt injects it.
 */
abstract class BaseFragment<BindingType : ViewBinding> : app.base.HiltBaseFragment<BindingType>() {
    /**
     * Casts the component to TicketHomeFragmentInjector and this to TicketHomeFragment; either
     * cast throws ClassCastException when the component or subclass differs.
     */
    override fun inject(component: Any) = (component as TicketHomeFragmentInjector).inject(this as TicketHomeFragment)

    abstract fun createBinding(inflater: LayoutInflater, root: ViewGroup?): BindingType

    open fun setupViews() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareOptionsMenu(menu: Menu) {}

    /**
     * Defaults to false, which handleMenuItem passes back unchanged.
     */
    open fun optionsItemSelected(menuItem: MenuItem): Boolean = false

    open fun refreshToolbar() {}

    /**
     * Final, so a subclass cannot bypass createBinding; the container arrives as createBinding's
     * root parameter.
     */
    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun prepareMenu(menu: Menu) = prepareOptionsMenu(menu)

    final override fun handleMenuItem(menuItem: MenuItem): Boolean = optionsItemSelected(menuItem)

    final override fun refreshState() = refreshToolbar()
}
