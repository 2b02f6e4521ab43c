package app.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the notification tab pages (NotificationsFragment): createViewBinding makes the view
 * (the page keeps the binding itself, so the base holds none), observeViewModel runs once the view
 * is created.
 */
abstract class BaseFragment2 : Fragment() {

    abstract fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun observeViewModel() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createViewBinding(inflater, container).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }
}
