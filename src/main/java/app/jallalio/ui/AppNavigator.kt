package app.jallalio.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of JallaLioFragment: the app's BaseFragment under the hook names that page implements
 * (createViewBinding, setupObservers). Hilt injects it.
 */
abstract class AppNavigator : HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as JallaLioFragmentInjector).inject(this as JallaLioFragment)

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupObservers() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createViewBinding(inflater, container)

    final override fun initializeViews() = setupObservers()
}
