package activity

import android.os.Bundle
import app.inject.InjectableActivity
import androidx.viewbinding.ViewBinding

/**
 * Base of ChangePasswordActivity: createViewBinding gives the content view (kept as
 * [viewBinding]); initViews runs after it is set. The subclass keeps its own `binding` field, so
 * the app's BaseActivity (which has one) is not its parent.
 */
abstract class BaseActivity : InjectableActivity() {

    lateinit var viewBinding: ViewBinding

    abstract fun createViewBinding(): ViewBinding

    open fun initViews() {}

    /**
     * Ends the screen's progress state before it closes. The base shows no progress indicator of
     * its own, so there is nothing of the base's to take down.
     */
    open fun dismissProgressBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)
        initViews()
    }
}
