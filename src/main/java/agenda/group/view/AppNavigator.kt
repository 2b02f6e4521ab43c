package agenda.group.view

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.agenda.group.view.GroupedActivityFragmentInjector
import app.base.HiltBaseFragment

/**
 * Base of GroupedActivityFragment: the app's BaseFragment under the hook names that screen
 * implements. inflateBinding makes the view, observeViewModel sets it up, publishResult runs on
 * back press (before the default back handling), refresh on start and on back stack changes,
 * createOptionsMenu/prepareOptionsMenu build the menu. Hilt injects it.
 */
abstract class AppNavigator : HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as GroupedActivityFragmentInjector).inject(this as GroupedActivityFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun observeViewModel() {}

    open fun publishResult() {}

    open fun refresh() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun prepareOptionsMenu(menu: Menu) {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = observeViewModel()

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun prepareMenu(menu: Menu) = prepareOptionsMenu(menu)

    final override fun onBackPressed() = publishResult()

    final override fun refreshState() = refresh()
}
