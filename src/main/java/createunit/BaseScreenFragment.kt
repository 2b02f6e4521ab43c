package createunit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Base of CreateUnitFragment (typed by its view model): the app's BaseFragment under the hook
 * names that screen implements. createBinding makes the view, bindListeners sets it up,
 * onViewCreatedInternal runs once the view is created, createOptionsMenu builds the menu and
 * updateToolbar runs on start and on back stack changes. Hilt injects it (HiltBaseFragment).
 */
abstract class BaseScreenFragment<VM : ViewModel> : app.base.HiltBaseFragment<ViewBinding>() {

    override fun inject(component: Any) = (component as app.createunit.CreateUnitFragmentInjector).inject(this as CreateUnitFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun bindListeners() {}

    open fun onViewCreatedInternal() {}

    open fun createOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun updateToolbar() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = bindListeners()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreatedInternal()
    }

    final override fun setupMenu(menu: Menu, inflater: MenuInflater) = createOptionsMenu(menu, inflater)

    final override fun refreshState() = updateToolbar()
}
