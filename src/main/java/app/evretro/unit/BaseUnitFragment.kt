package app.evretro.unit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Base of UnitListFragment: the app's BaseFragment under the hook names that page implements
 * (inflateBinding, loadUnits); requireBinding() returns the binding. Hilt injects it (HiltBaseFragment).
 */
abstract class BaseUnitFragment : app.base.HiltBaseFragment<ViewBinding>() {

    override fun inject(component: Any) = (component as UnitListFragmentInjector).inject(this as UnitListFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun loadUnits() {}

    fun requireBinding(): ViewBinding = binding

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = loadUnits()
}
