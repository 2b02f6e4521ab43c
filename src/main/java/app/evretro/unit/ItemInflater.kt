package app.evretro.unit

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of UnitSelectionFragment: the app's BaseFragment under the hook names that screen
 * implements (inflateBinding, setUpViews, createOptionsMenu, refreshToolbar on start and on back
 * stack changes); Hilt injects it (HiltBaseFragment). The loading indicator is the host screen's (app.handlers.BaseActivity).
 */
abstract class ItemInflater<BindingType : ViewBinding> : app.base.HiltBaseFragment<BindingType>() {

    override fun inject(component: Any) = (component as UnitSelectionFragmentInjector).inject(this as UnitSelectionFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setUpViews() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun refreshToolbar() {}

    fun showLoading() {
        (activity as? app.handlers.BaseActivity<*>)?.showLoading()
    }

    fun hideLoading() {
        (activity as? app.handlers.BaseActivity<*>)?.hideLoading()
    }

    fun visible(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

    fun invisible(vararg views: View) = views.forEach { it.visibility = View.INVISIBLE }

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setUpViews()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun refreshState() = refreshToolbar()
}
