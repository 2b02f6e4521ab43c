/*
 * Turns a captured camera frame into an upright bitmap and hands it, with the target file, to the
 * UI thread. The first plane is read as encoded image bytes, decoded, and rotated by the angle the
 * camera reports. The frame is closed before the bitmap is posted.
 */
package app.camera.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import app.bridge2.ViewActionRunnable
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import java.io.File

class ImageCaptureCallback(
    private val activity: FBCameraXActivity,
    private val file: File?
) : ImageCapture.OnImageCapturedCallback() {

    @SuppressLint("UnsafeExperimentalUsageError", "UnsafeOptInUsageError")
    override fun onCaptureSuccess(image: ImageProxy) {
        activity.analytics.setUserId("EVENT_SAVE_IMAGE")
        // When the proxy has no underlying image, nothing is decoded or posted.
        val mediaImg = image.image ?: return

        val planeProxy = mediaImg.planes[0]
        val buffer = planeProxy.buffer
        // Rewinding resets the read position so the copy starts at byte 0, and the array takes the
        // buffer's full capacity.
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        val uncompressedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        val rotationDegrees = image.imageInfo.rotationDegrees.toFloat()

        // At a reported angle of 90, for example, a 4000×3000 decode becomes a 3000×4000 bitmap.
        // At 0 the decoded bitmap is used as it is.
        val latestBitmap = if (rotationDegrees != 0.0f) {
            val rotationMatrix = Matrix()
            rotationMatrix.postRotate(rotationDegrees)
            Bitmap.createBitmap(
                uncompressedBitmap,
                0,
                0,
                uncompressedBitmap.width,
                uncompressedBitmap.height,
                rotationMatrix,
                true
            )
        } else {
            uncompressedBitmap
        }
        image.close()

        activity.runOnUiThread(
            ViewActionRunnable(
                activity,
                latestBitmap,
                file,
                7
            )
        )
    }

    override fun onError(exception: ImageCaptureException) {
        exception.printStackTrace()
        super.onError(exception)
    }
}
