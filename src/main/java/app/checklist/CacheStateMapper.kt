package app.checklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of ChecklistFragment: the app's BaseFragment under the hook names that page implements
 * (createBinding, setupViews). Hilt injects it through ChecklistFragmentInjector.
 */
abstract class CacheStateMapper<BindingType : ViewBinding> : HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as ChecklistFragmentInjector).inject(this as ChecklistFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
