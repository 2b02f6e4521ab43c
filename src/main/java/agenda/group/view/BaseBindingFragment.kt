package agenda.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of GroupedTabFragment: the app's BaseFragment under the hook names that page implements
 * (createBinding makes the view, observeViewModel sets it up).
 */
abstract class BaseBindingFragment : BaseFragment<ViewBinding>() {

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun observeViewModel() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = observeViewModel()
}
