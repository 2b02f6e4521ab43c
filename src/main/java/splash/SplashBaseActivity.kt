package splash

import androidx.viewbinding.ViewBinding
import app.inject.InjectableBindingActivity

/**
 * Base of the splash screen (OnBoardingSplashActivity): the app's BaseActivity, injected as
 * InjectableBindingActivity, under the hook names the splash implements. inflateBinding gives the
 * content view; setupObservers runs once the binding is set as content.
 */
abstract class SplashBaseActivity : InjectableBindingActivity<ViewBinding>() {

    abstract fun inflateBinding(): ViewBinding

    open fun setupObservers() {}

    final override fun initializeViewBinding(): ViewBinding = inflateBinding()

    final override fun initializeViews() = setupObservers()
}
