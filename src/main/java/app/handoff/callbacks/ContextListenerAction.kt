package app.handoff.callbacks

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import app.camera.ui.FBCameraXActivityInjector
import app.camera.ui.InjectableCameraXBindingActivity
import com.cytatec.handoff2.screens.camera.FBCameraXActivity

/**
 * One-shot inject listener of InjectableCameraXBindingActivity ([kind] 1, the only kind built),
 * registered in its constructor: the first time a context is available, the activity
 * (FBCameraXActivity) is injected through its component. The injected flag is set before inject(),
 * so a re-entrant call does not inject twice.
 */
class ContextListenerAction(val act: Any, val kind: Int) : OnContextAvailableListener {

    override fun onContextAvailable(context: Context) {
        val activity = act as InjectableCameraXBindingActivity<*>
        if (!activity.injected) {
            activity.injected = true
            (activity.generatedComponent() as FBCameraXActivityInjector)
                .inject(activity as FBCameraXActivity)
        }
    }
}
