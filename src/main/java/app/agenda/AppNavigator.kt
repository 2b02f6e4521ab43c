package app.agenda

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of AgendaTowerFragment: the app's BaseFragment under the hook names that page implements
 * (inflateBinding, bindViews), with the binding read as its own type and short messages. Hilt
 * injects it.
 */
abstract class AppNavigator : HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as AgendaTowerFragmentInjector).inject(this as AgendaTowerFragment)

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun bindViews() {}

    /** The binding as the type the subclass made it; throws ClassCastException for another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> binding(): T = binding as T

    /** Shows a text message as a toast; a value that is not text (an event) shows nothing. */
    fun showMessage(message: Any?) {
        val text = message as? CharSequence ?: return
        context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
    }

    fun showError(error: String?) = showMessage(error)

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = bindViews()
}
