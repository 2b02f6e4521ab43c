package agenda.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of GroupedTabFragment and GroupedActivityDetailsFragment: the app's BaseFragment under the
 * hook names those screens implement (createBinding makes the view, observeViewModel or
 * setupObservers sets it up, closeScreen on back, refreshToolbar on start and back stack changes).
 */
abstract class BaseBindingFragment : BaseFragment<ViewBinding>() {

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
