package com.cytatec.handoff2.screens.camera

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageCapture
import androidx.core.content.FileProvider
import app.callbacks.NavigationHelper
import app.camera.ui.ActivityResultHandler
import app.camera.ui.InjectableCameraXBindingActivity
import app.callbacks3.TaggedDispatcher
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.LambdaDispatcher
import app.handoff.callbacks.MultiActionCallback
import app.ui.about.CallbackDispatcher
import app.ui.binding.CameraActivityBinding
import com.cytatec.handoff.R
import logging.Logger2
import java.io.File
import javax.inject.Inject

/**
 * The photo camera (NavigationHelper.createDetailIntent, extra INTENT_IMAGE_URL: the file the
 * photo is saved to). With the camera permission it shows the camera (the device's own camera app
 * when [useNativeCamera]); a taken photo goes to the annotation screen (ImagePreviewActivity), whose
 * result 1001 ends this screen with RESULT_OK.
 */
class FBCameraXActivity : InjectableCameraXBindingActivity<CameraActivityBinding>() {

    @Inject
    lateinit var analytics: Logger2

    @Inject
    lateinit var activityHelper: NavigationHelper

    var imageUrl: String? = null
    var imageCapture: ImageCapture? = null
    var cameraInfo: CameraInfo? = null
    var cameraControl: CameraControl? = null
    var useNativeCamera = false
    var reopenOnCancel = false
    var currentPhotoPath: String? = null

    val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        LambdaDispatcher(this, 17).invoke(it)
    }
    val nativeCameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val previewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { TaggedDispatcher(this, 1).onActivityResult(it) }

    override fun initializeViewBinding(): CameraActivityBinding {
        val view = layoutInflater.inflate(R.layout.activity_fb_camera, null, false)
        return CameraActivityBinding(
            view,
            view.findViewById<ImageView>(R.id.iv_person_display)!!,
            view.findViewById<TextView>(R.id.tv_person_no_photo)!!,
            view.findViewById<ImageButton>(R.id.flash_button)!!
        )
    }

    override fun initializeViews() {
        imageUrl = intent.getStringExtra("INTENT_IMAGE_URL")
        view(R.id.capture_button).setOnClickListener { CallbackDispatcher(this, 14).invoke(it) }
        binding.flashButton.setOnClickListener { DispatchCallback(this, 19).invoke(it) }
        view(R.id.close_button).setOnClickListener { MultiActionCallback(this, 20).invoke(it) }
        openCamera()
    }

    private fun view(id: Int): View = binding.root.findViewById<View>(id)!!

    /** Asks for the camera permission; the answer starts the camera (LambdaDispatcher). */
    fun openCamera() {
        cameraPermissionLauncher.launch(CAMERA_PERMISSIONS[0])
    }

    /**
     * Binds the capture use case to the camera. CameraX's camera provider is not to be had here
     * (androidx.camera is a stand-in and no camera device is rebuilt): the capture use case stands
     * alone, and there is no camera whose torch or info could be read.
     */
    fun setupCameraX() {
        imageCapture = ImageCapture()
        showCapturedImage(false)
    }

    /** Takes the photo with the device's camera app into a new file of the app's pictures. */
    fun launchNativeCamera() {
        val file = File.createTempFile("IMG_", ".jpg", getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES))
        currentPhotoPath = file.absolutePath
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        nativeCameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri))
    }

    /** Shows the captured photo (true) or the no-photo text (false). */
    fun showCapturedImage(shown: Boolean) {
        binding.ivPersonDisplay.visibility = if (shown) View.VISIBLE else View.GONE
        binding.tvPersonNoPhoto.visibility = if (shown) View.GONE else View.VISIBLE
    }

    /** The photo at [path] goes to the annotation screen; coming back cancelled opens the camera again. */
    fun handleCapturedImage(path: String) {
        reopenOnCancel = true
        previewLauncher.launch(activityHelper.createListIntent(this, path))
    }

    fun logEvent(event: String) = logEvent(this, event)

    companion object {
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        fun logEvent(activity: FBCameraXActivity, event: String) =
            activity.analytics.logEvent("CAMERA_SCREEN", event)

        fun logFirebaseEvent(activity: FBCameraXActivity, event: String) =
            activity.analytics.logEvent("CAMERA_SCREEN", event)
    }
}
