/*
 * Routes a finished activity result back to the screen that launched it, and the request code
 * given at construction picks that screen. The owner is cast to the matching activity type, so the
 * code and the owner's real class must agree or the cast throws ClassCastException.
 */
package app.camera.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.base.BaseActivity
import com.cytatec.handoff2.screens.camera.CameraActivity
import com.cytatec.handoff2.screens.camera.FBCameraXActivity

class ActivityResultHandler(
    private val owner: BaseActivity<*>,
    private val requestCode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // 0 selects the FBCameraXActivity callback, anything else the CameraActivity one
        when (requestCode) {
            0 -> {
                val activity =
                    owner as FBCameraXActivity
                // On success the stored photo path is passed on for processing, and when no path
                // is set nothing further happens. A cancel closes the screen through the back
                // dispatcher.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.analytics.setUserId("EVENT_SAVE_IMAGE")
                    activity.currentPhotoPath?.let {
                        activity.handleCapturedImage(it)
                    }
                } else if (result.resultCode == Activity.RESULT_CANCELED) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }

            else -> {
                val activity =
                    owner as CameraActivity

                // Only result code 1001 closes this screen as successful, and any other code
                // leaves it open.
                if (result.resultCode == 1001) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
