package app.callbacks3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of ProjectProgressFragment, the activity details' Progress page: a plain page (not a sheet,
 * which a pager's page cannot be) under the hook names it implements (createBinding, setupViews),
 * injected by Hilt through ProjectProgressFragmentInjector.
 */
abstract class ProgressPageFragment<BindingType : ViewBinding> : HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as ProjectProgressFragmentInjector).inject(this as ProjectProgressFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
