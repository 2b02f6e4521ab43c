package splash

import androidx.viewbinding.ViewBinding
import app.base.BaseActivity

/**
 * Base of the splash screen (OnBoardingSplashActivity): the app's BaseActivity under the hook
 * names the splash implements. inflateBinding gives the content view; setupObservers runs once
 * the binding is set as content.
 */
abstract class SplashBaseActivity : BaseActivity<ViewBinding>() {

    abstract fun inflateBinding(): ViewBinding

    open fun setupObservers() {}

    final override fun initializeViewBinding(): ViewBinding = inflateBinding()

    final override fun initializeViews() = setupObservers()
}
