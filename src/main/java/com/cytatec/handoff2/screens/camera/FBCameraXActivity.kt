/*
 * Opens a camera screen that first asks for the camera permission and then takes a photo, either
 * in-app or by sending ACTION_IMAGE_CAPTURE to another app that writes into a known file.
 * initializeViews reads the target path and the camera preference, wires the three buttons and
 * starts the permission request. The results of the permission request, the external camera and
 * the preview screen each go to their own launcher's handler. handleCapturedImage passes a photo
 * path on to the preview screen, and logEvent sends camera events to analytics under the CAMERA
 * name.
 */
package com.cytatec.handoff2.screens.camera

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraInfo
import androidx.camera.core.ImageCapture
import androidx.core.content.FileProvider
import app.callbacks3.TaggedDispatcher
import app.camera.ui.ActivityResultHandler
import app.camera.ui.InjectableCameraXBindingActivity
import app.handoff.callbacks.DispatchCallback
import app.handoff.callbacks.LambdaDispatcher
import app.handoff.callbacks.MultiActionCallback
import app.navigation.AppNavigatorImpl
import app.ui.about.CallbackDispatcher
import app.ui.binding.CameraActivityBinding
import data.contracts.UserPreferences
import logging.Logger
import java.io.File
import javax.inject.Inject

/**
 * The photo camera (AppNavigatorImpl.createDetailIntent): takes one photo into the file named by
 * INTENT_IMAGE_URL, with CameraX or, when default_camera asks for it, the system camera, and hands
 * it to ImagePreviewActivity; a saved preview (1001) closes this screen with RESULT_OK.
 */
class FBCameraXActivity : InjectableCameraXBindingActivity<CameraActivityBinding>() {

    @Inject
    lateinit var analytics: Logger

    @Inject
    lateinit var handoffPref: UserPreferences

    var imageUrl: String? = null
    var currentPhotoPath: String? = null
    var imageCapture: ImageCapture? = null
    var cameraInfo: CameraInfo? = null
    var cameraControl: CameraControl? = null
    var useNativeCamera = false
    var reopenOnCancel = true

    /**
     * The launchers are property initializers because registerForActivityResult has to be called
     * before the activity reaches STARTED; registering later throws IllegalStateException.
     */
    val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { LambdaDispatcher(this, 17).invoke(it) }
    val nativeCameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { TaggedDispatcher(this, 22).onActivityResult(it) }

    override fun initializeViewBinding(): CameraActivityBinding = CameraActivityBinding.inflate(layoutInflater)

    override fun initializeViews() {
        imageUrl = intent.getStringExtra("INTENT_IMAGE_URL")
        // default_camera 1 selects the system camera app.
        useNativeCamera = handoffPref.getDefaultCamera() == 1L
        binding.captureButton.setOnClickListener { CallbackDispatcher(this, 14).invoke(it) }
        binding.flashButton.setOnClickListener { DispatchCallback(this, 19).invoke(it) }
        binding.closeButton.setOnClickListener { MultiActionCallback(this, 20).invoke(it) }
        openCamera()
    }

    fun openCamera() {
        // The array holds one permission, so only CAMERA is requested.
        cameraPermissionLauncher.launch(CAMERA_PERMISSIONS[0])
    }

    fun setupCameraX() {
        // No camera device is rebuilt here: the capture use case stands unbound, so cameraInfo
        // and cameraControl stay null.
        imageCapture = ImageCapture.Builder().build()
        showCapturedImage(false)
    }

    fun launchNativeCamera() {
        // Without INTENT_IMAGE_URL the photo goes to a new, empty file in the cache directory,
        // named IMG_ plus a generated part and .jpg.
        val file = imageUrl?.let { File(it) } ?: File.createTempFile("IMG_", ".jpg", cacheDir)
        // Kept so the photo's path is known once the camera app returns, since
        // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT may send no data back.
        currentPhotoPath = file.absolutePath
        // FileProvider throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        val uri = FileProvider.getUriForFile(this, "com.cytatec.handoff.provider", file)
        nativeCameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri))
    }

    /**
     * Whatever the argument, exactly one of the captured-image view and the capture button is
     * visible afterwards.
     */
    fun showCapturedImage(shown: Boolean) {
        binding.ivPersonDisplay.visibility = if (shown) View.VISIBLE else View.GONE
        binding.captureButton.visibility = if (shown) View.GONE else View.VISIBLE
    }

    fun handleCapturedImage(path: String) {
        previewLauncher.launch(AppNavigatorImpl().createListIntent(this, path))
    }

    fun logEvent(event: String) {
        analytics.logEventWithParams("CAMERA", event, null)
    }

    companion object {
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        fun logEvent(activity: FBCameraXActivity, event: String) = activity.logEvent(event)

        fun logFirebaseEvent(activity: FBCameraXActivity, event: String) = activity.logEvent(event)
    }
}
