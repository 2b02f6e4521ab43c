package app.tickets.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of the ticket history page (TicketDetailsFragment): the app's BaseFragment under the hook
 * names that page implements (createViewBinding, bindViewModel).
 */
abstract class AppNavigator<BindingType : ViewBinding> : app.base.HiltBaseFragment<BindingType>() {
    override fun inject(component: Any) = (component as TicketsHistoryInjector).inject(this as TicketDetailsFragment)


    abstract fun createViewBinding(inflater: LayoutInflater, group: ViewGroup?): BindingType

    open fun bindViewModel() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): BindingType =
        createViewBinding(inflater, container)

    final override fun initializeViews() = bindViewModel()
}
