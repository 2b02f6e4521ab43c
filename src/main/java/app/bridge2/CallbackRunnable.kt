package app.bridge2

import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.strictmode.Violation
import app.base.BaseFragment
import app.tickets.history.TicketDetailsFragment as ItemListFragment
import app.ui.binding.RecyclerLayoutBinding
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.AbstractMap
import java.util.Objects

/**
 * Same shape as TaskDispatchRunnable, with kind first.
 */
class CallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Fixes kind 8 and stores the runnable in first and the queue in second. The queue is
     * lifecycle-runtime-ktx's internal DispatchQueue, so it is taken untyped.
     */
    constructor(queue: Any, runnable: Runnable) : this(8, runnable, queue)

    override fun run() {
        when (kind) {
            0 -> {
                // The runnable runs; Firebase's delegating scheduled future that would take its
                // outcome is package-private in firebase-common.
                (first as Runnable).run()
            }

            // Kinds 1-4 hand on to library internals that are not on the class path (Firebase
            // sessions and Crashlytics core) or not public (browser's TWA connection pool): nothing
            // runs.
            1, 2, 3, 4 -> {
            }

            5 -> {
                TakePictureRequest.b(
                    first as TakePictureRequest?,
                    second as ImageCapture.OutputFileResults?
                )
            }

            6 -> {
                val surface = first as DeferrableSurface?
                DeferrableSurface.c(second as String?, surface)
            }

            7 -> {
                DefaultSurfaceProcessor.k(
                    first as DefaultSurfaceProcessor?,
                    second as SurfaceOutput?
                )
            }

            8 -> {
                // lifecycle-runtime-ktx's internal DispatchQueue: nothing is enqueued.
            }

            9 -> {
                // Couchbase Lite's listener-token delivery is not rebuilt: nothing is delivered.
            }

            10 -> {
                // The death penalty for fragment first: the violation is thrown.
                throw second as Violation
            }

            11 -> {
                val fragment: BaseFragment<*> = first as ItemListFragment
                val binding = fragment.binding as RecyclerLayoutBinding
                // Scrolls to the last item: 5 items give position 4, and an empty list gives -1.
                val lastPosition = (second as ArrayList<*>).size - 1
                binding.recyclerView.scrollToPosition(lastPosition)
            }

            12 -> {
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

            13 -> {
                val arguments = first as Map<*, *>
                val completionSource = second as TaskCompletionSource<Any?>
                try {
                    // Both "key" and "value" are required strings. A missing or non-string entry
                    // throws, the catch fails the source, and no custom key is set.
                    val keyArgument = arguments["key"]
                    Objects.requireNonNull(keyArgument)
                    val key = keyArgument as String
                    val valueArgument = arguments["value"]
                    Objects.requireNonNull(valueArgument)
                    val value = valueArgument as String
                    FirebaseCrashlytics.getInstance().setCustomKey(key, value)
                    completionSource.setResult(null)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            else -> {
                val completionSource = second as TaskCompletionSource<Any?>
                // first is the Flutter Crashlytics plugin (not on the class path); it is not read.
                try {
                    // Tasks.await blocks this thread until the check finishes. On the main thread
                    // it throws instead, and the catch reports that through the source.
                    val unsentReports: Boolean = Tasks.await(FirebaseCrashlytics.getInstance().checkForUnsentReports())
                    val map: AbstractMap<String, Any?> = HashMap()
                    map["unsentReports"] = unsentReports
                    completionSource.setResult(map)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
        }
    }
}
