package app.ticket.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of AttachmentsFragment: the app's BaseFragment under the hook names that page implements
 * (inflateBinding, setupViews); viewBinding is the binding.
 */
abstract class AppNavigator : app.base.HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as AttachmentsFragmentInjector).inject(this as AttachmentsFragment)


    val viewBinding: ViewBinding get() = binding

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        inflateBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
