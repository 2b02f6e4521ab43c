package app.bridge2

import Q3.y_2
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
import app.camera.ui.FileFromBitmapCoroutine
import app.ui.binding.CameraActivityBinding
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.C_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Same shape as TaskDispatchRunnable, but kind is the last parameter.
 */
class ViewActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Stores afterRelease in second and taskRefs in third under kind 5. Case 5 passes them as
     * third, then second.
     */
    constructor(encoderImpl: EncoderImpl, taskRefs: ArrayList<*>, afterRelease: Runnable) :
            this(encoderImpl, afterRelease, taskRefs, 5)

    override fun run() {
        when (kind) {
            0 -> {
                val executorService = first as L3.l
                val completer = third as L3.m_2.b
                val runnable = second as Runnable
                // Wrapping in CallbackRunnable kind 0 completes the completer with null on success
                // or with the thrown exception. The wrapped task then runs on executorService.a.
                val task = CallbackRunnable(0, runnable, completer)
                executorService.a.execute(task)
            }

            1 -> {
                val key = second as String?
                val value = third as String?
                val controller: Q3.s_2 = (first as y_2).h
                // An invalid key or value is dropped in other builds, but propagates out of run()
                // in debuggable ones.
                try {
                    controller.d.d.b(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.a
                    // flag 2 marks a debuggable build
                    if (context != null && (context.applicationInfo.flags and 2) != 0) {
                        throw e
                    }
                }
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
                val appName = first as String?
                val enabled = second as Boolean?
                val completionSource = third as TaskCompletionSource<Void?>
                // The source is completed either with null or with the exception, never both.
                try {
                    z3.e_2.g(appName).m(enabled)
                    completionSource.setResult(null)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            else -> {
                // Any kind outside 0–6 lands here. The captured bitmap is shown at once, and a
                // null bitmap clears the view.
                val activity = first as FBCameraXActivity
                val bitmapRef = second as C_2<*>
                activity.showCapturedImage(true)
                val binding = activity.binding as CameraActivityBinding
                val bitmap = bitmapRef.a as Bitmap?
                binding.ivPersonDisplay.setImageBitmap(bitmap)

                val file = third as File?

                if (file != null) {
                    val savedBitmap = bitmapRef.a as Bitmap?
                    (activity.binding as CameraActivityBinding).tvPersonNoPhoto.visibility = View.VISIBLE
                    activity.lifecycleScope.launch(
                        Dispatchers.IO,
                        block = FileFromBitmapCoroutine(savedBitmap, file, activity, null) as suspend CoroutineScope.() -> Unit
                    )
                }
            }
        }
    }
}
