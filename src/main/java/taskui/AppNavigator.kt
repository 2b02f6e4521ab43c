package taskui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of the task's TicketDetailsFragment: the app's BaseFragment under the hook names that
 * screen implements (inflateBinding, setupViews); activeBinding() returns the binding.
 */
abstract class AppNavigator<BindingType : ViewBinding> : app.base.HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as app.taskui.TicketDetailsFragmentTaskInjector).inject(this as TicketDetailsFragment)


    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType

    open fun setupViews() {}

    fun activeBinding(): BindingType = binding

    /** The permission results (BaseFragment.permissionsGranted). */
    val eventData get() = permissionsGranted

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
