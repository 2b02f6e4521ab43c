package app.checklist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of ChecklistFragment: the app's BaseFragment under the hook names that page implements
 * (createBinding, setupViews).
 */
abstract class CacheStateMapper<BindingType : ViewBinding> : BaseFragment<BindingType>() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
