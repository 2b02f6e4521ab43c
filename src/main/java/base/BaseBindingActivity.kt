package base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import web.BaseHandoffActivity

/**
 * Base of ForgotPasswordActivity: inflateViewBinding gives the content view, setupViews runs
 * after it is set; viewBinding() returns it. The subclass keeps its own `binding` field, so the
 * base holds the binding under another name.
 */
abstract class BaseBindingActivity : BaseHandoffActivity() {

    private lateinit var contentBinding: ViewBinding

    abstract fun inflateViewBinding(): ViewBinding

    open fun setupViews() {}

    fun viewBinding(): ViewBinding = contentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentBinding = inflateViewBinding()
        setContentView(contentBinding.root)
        setupViews()
    }
}
