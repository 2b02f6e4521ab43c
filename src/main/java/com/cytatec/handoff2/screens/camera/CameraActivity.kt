package com.cytatec.handoff2.screens.camera

import androidx.activity.result.contract.ActivityResultContracts
import app.camera.ui.ActivityResultHandler
import app.camera.ui.InjectableCameraBindingActivity
import app.handlers.ClickHandler
import app.navigation.AppNavigatorImpl
import bindings.CameraViewBinding
import logging.Logger
import javax.inject.Inject

/**
 * The camera-fragment photo screen (layout camera_view): the capture button takes a photo through
 * cameraFragment and hands it to ImagePreviewActivity; a saved preview (1001) closes this screen
 * with RESULT_OK.
 */
class CameraActivity : InjectableCameraBindingActivity<CameraViewBinding>() {

    @Inject
    lateinit var analytics: Logger

    /** The camera view's controls; no camera device is rebuilt, so nothing attaches one here. */
    var cameraFragment: CameraFragmentApi? = null

    /** The handlers' second name for this screen's binding (databinding.ActivityCameraBinding). */
    val binding2: CameraViewBinding get() = binding

    val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    override fun initializeViewBinding(): CameraViewBinding = CameraViewBinding.inflate(layoutInflater)

    override fun initializeViews() {
        binding.captureButton.setOnClickListener(ClickHandler(this, 15))
        binding.closeButton.setOnClickListener { finish() }
    }

    interface CameraFragmentApi {
        fun takePhoto(callback: PhotoCaptureCallback)

        fun capture()

        fun zoomOut()
    }

    /** Takes the saved photo's path to the preview screen. */
    class PhotoCaptureCallback(private val activity: CameraActivity) {
        fun onPhotoTaken(path: String) {
            activity.previewLauncher.launch(AppNavigatorImpl().createListIntent(activity, path))
        }
    }
}
