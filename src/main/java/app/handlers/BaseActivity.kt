package app.handlers

import android.app.Dialog
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding

/**
 * Base of ProjectActivity: the app's BaseActivity (injected as InjectableBindingActivity) under the hook names the project screen
 * implements (inflateBinding, setUpViews), with a blocking loading indicator and a permission
 * request that hands on to BaseActivity.requestPermissions.
 */
abstract class BaseActivity<BindingType : ViewBinding> : app.inject.InjectableBindingActivity<BindingType>() {

    private var loadingDialog: Dialog? = null

    abstract fun inflateBinding(): BindingType

    open fun setUpViews() {}

    final override fun initializeViewBinding(): BindingType = inflateBinding()

    final override fun initializeViews() = setUpViews()

    /** Shows a non-cancelable progress indicator over the screen; a second call keeps the first. */
    fun showLoading() {
        if (loadingDialog?.isShowing == true || isFinishing) return
        val frame = FrameLayout(this).apply {
            addView(ProgressBar(this@BaseActivity), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        loadingDialog = Dialog(this).apply {
            setContentView(frame)
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** The first data bind of the screen is done: the screen counts as fully drawn. */
    fun onFirstBindEnd() {
        reportFullyDrawn()
    }

    fun requestPermission(permissions: Array<String>) = requestPermissions(permissions)

    override fun onDestroy() {
        hideLoading()
        super.onDestroy()
    }
}
