package app.evretro.unit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of UnitListFragment: the app's BaseFragment under the hook names that page implements
 * (inflateBinding, loadUnits); requireBinding() returns the binding.
 */
abstract class BaseUnitFragment : BaseFragment<ViewBinding>() {

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding

    open fun loadUnits() {}

    fun requireBinding(): ViewBinding = binding

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = loadUnits()
}
