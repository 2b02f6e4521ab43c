package app.jallalio.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of JallaLioFragment: the app's BaseFragment under the hook names that page implements
 * (createViewBinding, setupObservers).
 */
abstract class AppNavigator : BaseFragment<ViewBinding>() {

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupObservers() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createViewBinding(inflater, container)

    final override fun initializeViews() = setupObservers()
}
