package app.bridge2

import Q3.y_2
import android.net.Uri
import android.widget.Toast
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.camera.core.ImageCapture
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import app.base.BaseFragment
import app.list.ItemListFragment
import app.ui.binding.RecyclerLayoutBinding
import com.couchbase.lite.internal.listener.ChangeListenerToken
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
     * Fixes kind 8 and stores the runnable in first and the queue in second. Case 8 passes them to
     * DispatchQueue.a in the reverse order.
     */
    constructor(queue: DispatchQueue, runnable: Runnable) : this(8, runnable, queue)

    override fun run() {
        when (kind) {
            0 -> {
                val runnable = first as Runnable
                val completer = second as L3.m_2.b
                // The completer gets null on success or the exception. Only Exception is caught,
                // so an Error propagates and leaves the completer uncompleted.
                try {
                    runnable.run()
                    (completer as L3.`m_2$a`).`this$0`.set(null)
                } catch (e: Exception) {
                    (completer as L3.`m_2$a`).`this$0`.setException(e)
                }
            }

            1 -> {
                val event = second as Q4.c_2?
                (first as Q4.f).a(event)
            }

            2 -> {
                (first as Q3.s_2).c(second as String?, false)
            }

            3 -> {
                val settings = second as Y3.g?
                (first as y_2).a(settings)
            }

            4 -> {
                TrustedWebActivityServiceConnectionPool.a(
                    first as TrustedWebActivityServiceConnectionPool?,
                    second as Uri?
                )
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
                DispatchQueue.a(second as DispatchQueue?, first as Runnable?)
            }

            9 -> {
                ChangeListenerToken.a(
                    first as ChangeListenerToken<Any?>?,
                    second
                )
            }

            10 -> {
                FragmentStrictMode.a(first as String?, second as Violation?)
            }

            11 -> {
                val fragment: BaseFragment = first as ItemListFragment
                val binding = fragment.binding as RecyclerLayoutBinding
                // Scrolls to the last item: 5 items give position 4, and an empty list gives -1.
                val lastPosition = (second as ArrayList<*>).size - 1
                binding.recyclerView.scrollToPosition(lastPosition)
            }

            12 -> {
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
                // This cast is only a type check. A wrong type throws before the try, so the
                // source is never completed.
                first as q6.d_2
                try {
                    // Tasks.await blocks this thread until the check finishes. On the main thread
                    // it throws instead, and the catch reports that through the source.
                    val unsentReports: Boolean = Tasks.await(FirebaseCrashlytics.getInstance().checkForUnsentReports())
                    val map: AbstractMap<String, Any?> = q6.b()
                    map["unsentReports"] = unsentReports
                    completionSource.setResult(map)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
        }
    }
}
