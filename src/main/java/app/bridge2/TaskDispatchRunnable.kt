package app.bridge2

import android.graphics.Typeface
import android.view.Surface
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.view.CameraController
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import app.ticket.details.TicketDetailsFragment
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several actions picked by kind. first and second are untyped and cast per kind, so a
 * wrong pair only fails with ClassCastException when run() executes, not at construction.
 */
class TaskDispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Fixes kind 4 and stores the latch in first and the runnable in second. Case 4 passes them to
     * Threads.a in the reverse order.
     */
    constructor(runnable: Runnable, latch: CountDownLatch) : this(4, latch, runnable)

    override fun run() {
        when (kind) {
            0 -> {
                // The priority and StrictMode policy of Firebase's thread factory (package-private in
                // firebase-common) are not applied; the wrapped runnable runs.
                (second as Runnable).run()
            }

            1 -> {
                // Crashlytics' public user-id setter (the core's metadata store is not on the class
                // path).
                FirebaseCrashlytics.getInstance().setUserId(second as String?)
            }

            2 -> {
                // datatransport's forced send (its internals are not on the class path) is not
                // made; the latch is still counted down so a waiting thread is released.
                (second as CountDownLatch).countDown()
            }

            3 -> {
                SurfaceRequest.f(
                    first as Consumer<SurfaceRequest.Result>?,
                    second as Surface?
                )
            }

            // Argument order is the reverse of storage: the runnable is in second, the latch in
            // first.
            4 -> {
                Threads.a(
                    second as Runnable?,
                    first as CountDownLatch?
                )
            }

            5 -> {
                DefaultSurfaceProcessor.d(
                    first as DefaultSurfaceProcessor?,
                    second as SurfaceRequest?
                )
            }

            6 -> {
                AudioSource.c(
                    first as AudioSource.AudioSourceCallback?,
                    second as Throwable?
                )
            }

            7 -> {
                CameraController.d(
                    first as CameraController?,
                    second as CameraSelector?
                )
            }

            8 -> {
                // ConstraintLayout 2.1's view transitions (not in the served 2.0.4): nothing runs.
            }

            9 -> {
                (first as ResourcesCompat.FontCallback).onFontRetrieved(second as Typeface)
            }

            10 -> {
                // Room's query-interceptor callback (internal to room-runtime): nothing is reported.
            }

            11 -> {
                // WorkManager's worker-wrapper completion (internal to work-runtime): nothing runs.
            }

            12 -> {
                // Each listener is told the tracker's current state (work-runtime's public API).
                val tracker = second as ConstraintTracker<Any?>
                for (listener in first as List<ConstraintListener<Any?>>) {
                    listener.onConstraintChanged(tracker.state)
                }
            }

            13 -> {
                val message = first as Pair<*, *>
                val activity = second as FragmentActivity
                // message.first must be a Boolean and message.second a CharSequence or null,
                // otherwise this throws ClassCastException.
                val isSuccess = message.first as Boolean
                val text = message.second
                if (isSuccess) {
                    Toast.makeText(
                        activity,
                        text as CharSequence?,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        activity,
                        text as CharSequence?,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            14 -> {
                val fragment = first as TicketDetailsFragment
                val error = second as String
                fragment.navigationProvider.showError(error)
            }

            else -> {
                // Any kind outside 0–14 lands here. Inside the try every path completes the source
                // exactly once: with the options result, with an exception when options are null,
                // or with the thrown exception.
                val completionSource = second as TaskCompletionSource<Any?>
                val plugin = first as io.flutter.plugins.firebase.core.a_2
                try {
                    val options = FirebaseOptions.fromResource(plugin.a)
                    if (options == null) {
                        completionSource.setException(
                            Exception("Failed to load FirebaseOptions from resource. Check that you have defined values.xml correctly.")
                        )
                    } else {
                        completionSource.setResult(io.flutter.plugins.firebase.core.a_2.a(options))
                    }
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
        }
    }
}
