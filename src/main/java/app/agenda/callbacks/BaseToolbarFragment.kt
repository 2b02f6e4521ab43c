package app.agenda.callbacks

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of ProjectAgendaFragment: the app's BaseFragment under the hook names that screen
 * implements (inflateBinding, onFragmentViewReady, createOptionsMenu/prepareOptionsMenu/
 * onMenuAction, refreshToolbar on start and on back stack changes), and the activity's action
 * bar shown or hidden. Hilt injects it.
 */
abstract class BaseToolbarFragment<BindingType : ViewBinding> : HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as ProjectAgendaFragmentInjector).inject(this as ProjectAgendaFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun onFragmentViewReady() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareOptionsMenu(menu: Menu) {}

    open fun onMenuAction(menuItem: MenuItem): Boolean = false

    open fun refreshToolbar() {}

    /** Shows ([show] true) or hides the host activity's action bar, if it has one. */
    fun showHideActionBar(show: Boolean) {
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar ?: return
        if (show) actionBar.show() else actionBar.hide()
    }

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = onFragmentViewReady()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun prepareMenu(menu: Menu) = prepareOptionsMenu(menu)

    final override fun handleMenuItem(menuItem: MenuItem): Boolean = onMenuAction(menuItem)

    final override fun refreshState() = refreshToolbar()
}
