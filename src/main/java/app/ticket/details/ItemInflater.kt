package app.ticket.details

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of the ticket's TicketDetailsFragment: the app's BaseFragment under the hook names that
 * screen implements (createBinding, setupViews, createOptionsMenu/prepareOptionsMenu/
 * optionsItemSelected, updateToolbar on start and on back stack changes); checkPermissions hands
 * on to BaseFragment.requestPermissions. Hilt injects it.
 */
abstract class ItemInflater<BindingType : ViewBinding> : HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as TicketDetailsFragmentInjector).inject(this as TicketDetailsFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareOptionsMenu(menu: Menu) {}

    open fun optionsItemSelected(item: MenuItem): Boolean = false

    open fun updateToolbar() {}

    /** The permission results (BaseFragment.permissionsGranted). */
    val screenEvent get() = permissionsGranted

    val viewBinding get() = binding

    fun checkPermissions(permissions: Array<String>) = requestPermissions(permissions)

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun prepareMenu(menu: Menu) = prepareOptionsMenu(menu)

    final override fun handleMenuItem(menuItem: MenuItem): Boolean = optionsItemSelected(menuItem)

    final override fun refreshState() = updateToolbar()
}
