package agenda.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.agenda.group.view.GroupedActivityDetailsFragmentInjector
import app.agenda.group.view.GroupedTabFragmentInjector
import app.base.HiltBaseFragment

/**
 * Base of GroupedTabFragment and GroupedActivityDetailsFragment: the app's BaseFragment under the
 * hook names those screens implement (createBinding makes the view, observeViewModel or
 * setupObservers sets it up, closeScreen on back, refreshToolbar on start and back stack changes).
 * Hilt injects each through its own injector.
 */
abstract class BaseBindingFragment : HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = when (this) {
        is GroupedTabFragment -> (component as GroupedTabFragmentInjector).inject(this)
        else -> (component as GroupedActivityDetailsFragmentInjector).inject(this as GroupedActivityDetailsFragment)
    }


    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun observeViewModel() = setupObservers()

    open fun setupObservers() {}

    open fun closeScreen() {}

    open fun refreshToolbar() {}

    override fun onBackPressed() = closeScreen()

    override fun refreshState() = refreshToolbar()

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = observeViewModel()
}
