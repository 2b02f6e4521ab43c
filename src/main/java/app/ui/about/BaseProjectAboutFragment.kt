package app.ui.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.HiltBaseFragment

/**
 * Base of ProjectAboutFragment: the app's BaseFragment under the hook names that screen
 * implements (createBinding, setupViews; setupMenu and refreshState are BaseFragment's own).
 * Hilt injects it.
 */
abstract class BaseProjectAboutFragment : HiltBaseFragment<ViewBinding>() {
    override fun inject(component: Any) = (component as AboutInjector).inject(this as ProjectAboutFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
