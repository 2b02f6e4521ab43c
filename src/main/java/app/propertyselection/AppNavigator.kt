package app.propertyselection

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of PropertySelectionFragment: the app's BaseFragment under the hook names that screen
 * implements (inflateViewBinding, observeData, createOptionsMenu, updateToolbar on start and on
 * back stack changes); list() returns the binding. Hilt injects it.
 */
abstract class AppNavigator : HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as PropertySelectionFragmentInjector).inject(this as PropertySelectionFragment)

    abstract fun inflateViewBinding(layoutInflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun observeData() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun updateToolbar() {}

    fun list(): ViewBinding = binding

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateViewBinding(inflater, container)

    final override fun initializeViews() = observeData()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun refreshState() = updateToolbar()
}
