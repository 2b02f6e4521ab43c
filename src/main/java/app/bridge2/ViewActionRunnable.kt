/*
 * Runs one action chosen by kind on three untyped slots, casting each slot to what that kind
 * needs. Some kinds hand the slots straight to camera helpers, one sets a Crashlytics key, one
 * sets Firebase data collection, and the default branch shows a captured photo and may save it.
 * The secondary constructor fixes kind 5 and stores the after-release runnable in second and the
 * task list in third; kind 5 swaps them back into the order the encoder helper takes.
 */
package app.bridge2

import android.graphics.Bitmap
import android.view.View
import androidx.camera.core.Preview
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.lifecycle.lifecycleScope
import app.camera.ui.saveBitmapToFile
import app.ui.binding.CameraActivityBinding
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    constructor(encoderImpl: EncoderImpl, taskRefs: ArrayList<*>, afterRelease: Runnable) :
            this(encoderImpl, afterRelease, taskRefs, 5)

    override fun run() {
        when (kind) {
            0 -> {
                // Firebase's delegating scheduled executor (package-private in firebase-common):
                // nothing is scheduled.
            }

            1 -> {
                val key = second as String?
                val value = third as String?
                // Crashlytics' public custom-key setter (the core's key store is not on the class
                // path).
                FirebaseCrashlytics.getInstance().setCustomKey(key, value)
            }

            2 -> {
                Preview.c(first as Preview?, second as SurfaceEdge?, third as CameraInternal?)
            }

            3 -> {
                VideoCapture.e(first as AtomicBoolean?, second as SessionConfig.Builder?, third as CameraCaptureCallback?)
            }

            4 -> {
                AudioSource.b(first as AudioSource?, second as Executor?, third as AudioSource.AudioSourceCallback?)
            }

            5 -> {
                EncoderImpl.d(first as EncoderImpl?, third as ArrayList<*>?, second as Runnable?)
            }

            6 -> {
                // Only appName is forced non-null; enabled goes to the setter as it is, null
                // included, and any exception lands on the source instead of leaving run.
                val appName = first as String?
                val enabled = second as Boolean?
                val completionSource = third as TaskCompletionSource<Void?>
                try {
                    FirebaseApp.getInstance(appName!!).setDataCollectionDefaultEnabled(enabled)
                    completionSource.setResult(null)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            else -> {
                // The bitmap is shown before any saving is attempted; a null third slot means the
                // photo is only displayed.
                val activity = first as FBCameraXActivity
                // The capture callback passes the bitmap itself.
                val bitmap = second as Bitmap?
                activity.showCapturedImage(true)
                val binding = activity.binding as CameraActivityBinding
                binding.ivPersonDisplay.setImageBitmap(bitmap)

                val file = third as File?

                if (file != null) {
                    // A non-null file with a null bitmap throws here, after the image view was
                    // updated and before the label is hidden.
                    val savedBitmap = bitmap as Bitmap
                    (activity.binding as CameraActivityBinding).tvPersonNoPhoto.visibility = View.GONE
                    // Saving runs on the IO dispatcher inside the activity's lifecycleScope, so it
                    // stays off the main thread and is cancelled if the activity is destroyed
                    // first.
                    activity.lifecycleScope.launch(Dispatchers.IO) { saveBitmapToFile(savedBitmap, file, activity) }
                }
            }
        }
    }
}
