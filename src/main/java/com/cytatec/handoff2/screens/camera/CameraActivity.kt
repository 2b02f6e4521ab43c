package com.cytatec.handoff2.screens.camera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.camera.ui.InjectableCameraBindingActivity
import bindings.CameraViewBinding
import com.cytatec.handoff.R
import com.github.florent37.camerafragment.widgets.CameraSettingsView
import com.github.florent37.camerafragment.widgets.CameraSwitchView
import com.github.florent37.camerafragment.widgets.FlashSwitchView
import com.github.florent37.camerafragment.widgets.MediaActionSwitchView
import com.github.florent37.camerafragment.widgets.RecordButton
import databinding.ActivityCameraBinding

/**
 * The camera screen of the camera-fragment library (layout camera_view): its record, switch and
 * flash buttons drive [cameraFragment]; a taken photo ends the screen with the photo's path. No
 * screen starts it, and no camera device is rebuilt here, so [cameraFragment] stays unset.
 */
class CameraActivity : InjectableCameraBindingActivity<CameraViewBinding>() {

    /** The same binding under the name the screen's button callbacks cast it to. */
    val binding2: ActivityCameraBinding get() = binding

    var cameraFragment: CameraControls? = null

    override fun initializeViewBinding(): CameraViewBinding {
        val view = layoutInflater.inflate(R.layout.camera_view, null, false)
        fun <T : View> find(id: Int): T = view.findViewById<T>(id)!!
        return CameraViewBinding(
            view as FrameLayout, find<RelativeLayout>(R.id.relativeLayout), find<FlashSwitchView>(R.id.flashSwitch),
            find<CameraSwitchView>(R.id.cameraSwitch), find<MediaActionSwitchView>(R.id.mediaActionSwitch),
            find<RecordButton>(R.id.recordButton), find<TextView>(R.id.timerText), find<TextView>(R.id.statusText),
            find<CameraSettingsView>(R.id.settingsView)
        )
    }

    override fun initializeViews() {
    }

    /** What the screen asks of its camera. */
    interface CameraControls {
        fun takePhoto(callback: PhotoCaptureCallback)
        fun capture()
        fun zoomOut()
    }

    /** Told of the taken photo's file: the screen ends with it (RESULT_OK, extra "filePath"). */
    class PhotoCaptureCallback(val activity: CameraActivity) {
        fun onPhotoTaken(filePath: String) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("filePath", filePath))
            activity.finish()
        }
    }
}
