package app.ui.about

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment

/**
 * Base of ProjectAboutFragment: the app's BaseFragment under the hook names that screen
 * implements (createBinding, setupViews; setupMenu and refreshState are BaseFragment's own).
 */
abstract class BaseProjectAboutFragment : BaseFragment<ViewBinding>() {

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
