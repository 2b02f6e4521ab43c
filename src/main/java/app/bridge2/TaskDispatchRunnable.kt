package app.bridge2

import Q3.y_2
import T3.F_2
import android.graphics.Typeface
import android.os.StrictMode
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.video.internal.audio.AudioSource
import androidx.camera.view.CameraController
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.room.QueryInterceptorDatabase
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.trackers.ConstraintTracker
import app.ticket.details.TicketDetailsFragment
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CountDownLatch
import l2.u_2
import l2.w_2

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
        // Only case 1 reads this flag.
        var matches = false
        when (kind) {
            0 -> {
                val factory = first as L3.b
                // Priority and StrictMode policy are applied to the current thread before the
                // wrapped runnable, so it runs under them. A null policy leaves the thread's
                // existing policy in place.
                android.os.Process.setThreadPriority(factory.c)
                val threadPolicy = factory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (second as Runnable).run()
            }

            1 -> {
                val core = first as y_2
                val userId = second as String?
                val metadata: S3.o_2 = core.h.d
                // The comparison uses the result of S3.e_2.b with 1024, not the raw id. Two ids
                // with the same result count as equal.
                val sanitized: String? = S3.e_2.b(1024, userId)
                val lock = metadata.g
                // Read, compare and set happen under metadata.g's lock, so two concurrent updates
                // cannot both act on a stale value. Equal values, including both null, return from
                // run() without writing or queuing the follow-up.
                synchronized(lock) {
                    val reference: String? = metadata.g.reference
                    if (sanitized == null) {
                        if (reference == null) {
                            matches = true
                        }
                    } else {
                        matches = sanitized == reference
                    }
                    if (matches) {
                        return
                    }
                    metadata.g.set(sanitized, true)
                }
                // Queued outside the lock, and only when the stored value actually changed.
                metadata.b.b.a(C4.d_2(metadata, 4))
            }

            2 -> {
                val sender = first as X3.c_2
                // Exceptions inside the try are swallowed, so the latch below is still counted
                // down and a waiting thread is released.
                try {
                    val transport: i2.h<F_2> = sender.h
                    val priority = i2.e_2.HIGHEST
                    // Only a u_2 transport is sent. Any other type is skipped.
                    if (transport is u_2<*>) {
                        val context: l2.j_2 = transport.a.e(priority)
                        w_2.a().d.a(context, 1)
                    } else if (Log.isLoggable(p2.a_2.b("ForcedSender"), 5)) {
                        String.format(
                            "Expected instance of `TransportImpl`, got `%s`.",
                            transport
                        )
                    }
                } catch (e: Exception) {
                }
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
                ViewTransition.a(
                    first as ViewTransition?,
                    second as Array<View>?
                )
            }

            9 -> {
                ResourcesCompat.FontCallback.a(
                    first as ResourcesCompat.FontCallback?,
                    second as Typeface?
                )
            }

            10 -> {
                QueryInterceptorDatabase.c(
                    first as QueryInterceptorDatabase?,
                    second as String?
                )
            }

            11 -> {
                WorkerWrapper.a(
                    first as WorkerWrapper?,
                    second as n3.b?
                )
            }

            12 -> {
                ConstraintTracker.a(
                    first as List<Nothing>?,
                    second as ConstraintTracker<*>?
                )
            }

            13 -> {
                val message = first as V6.g<*, *>
                val activity = second as FragmentActivity
                // message.a must be a Boolean and message.b a CharSequence or null, otherwise this
                // throws ClassCastException.
                val isSuccess = message.a as Boolean
                val text = message.b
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
                fragment.getErrorHandler().onError(error)
            }

            else -> {
                // Any kind outside 0–14 lands here. Inside the try every path completes the source
                // exactly once: with the options result, with an exception when options are null,
                // or with the thrown exception.
                val completionSource = second as TaskCompletionSource<Any?>
                val plugin = first as io.flutter.plugins.firebase.core.a_2
                try {
                    val options = z3.g.a(plugin.a)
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
