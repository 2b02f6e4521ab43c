package app.form

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.viewbinding.ViewBinding

/**
 * Base of FormFragment: the app's BaseFragment under the hook names it implements (createBinding,
 * setupViews) and the window set-up it calls. Hilt injects it (HiltBaseFragment).
 */
abstract class BaseFragment : app.base.HiltBaseFragment<ViewBinding>() {

    override fun inject(component: Any) = (component as FormFragmentInjector).inject(this as FormFragment)

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    open fun setupViews() {}

    fun configureWindow(window: Window) = WindowUtil.applyFlags(window)

    /** Where the screen sends its form events; none unless a host sets it. */
    var navigationCallback: FormNavigationCallback? = null

    final override fun initializeViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        createBinding(inflater, container)

    final override fun initializeViews() = setupViews()
}
