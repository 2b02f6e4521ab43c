package app.tasks

import android.view.Surface
import android.widget.Toast
import androidx.camera.core.CameraX
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.Observable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import app.firebase.timestamp.PluginInstance

/**
 * One Runnable that picks its action by kind. payload and target are cast to the types that kind
 * expects, so a wrong pair throws ClassCastException when run, not when built.
 */
class DeferredTask(
    private val kind: Int,
    private val payload: Any?,
    private val target: Any?
) : Runnable {

    override fun run() {
        // Kinds 1 to 6 and 8 only pass payload and target on to a static member. Any kind outside
        // 0 to 8, including negatives, goes to the last branch.
        when (kind) {
            // Copied branch of a Flutter plugin (detaching its permission callback from the
            // plugin's activity binding): the plugin is not here and no job reaches it, so it
            // does nothing.
            0 -> {}

            1 -> CameraX.a(payload as CameraX, target as CallbackToFutureAdapter.Completer<*>)

            2 -> SurfaceRequest.e(payload as Consumer<*>, target as Surface)

            3 -> ConstantObservable.a(payload as ConstantObservable<*>, target as Observable.Observer<*>)

            // Kinds 4 to 6 are copied library lambdas (Room's TransactionExecutor, WorkManager's
            // TimeLimiter, Couchbase Lite's replicator status) on internal members with no public
            // equivalent; no job reaches them, so they do nothing here.
            4, 5, 6 -> {}

            7 -> {
                // payload must be a Pair of a Boolean and a CharSequence. Both branches show the
                // same short toast.
                val (isError, message) = payload as Pair<*, *>
                val activity = target as FragmentActivity

                if (isError as Boolean) {
                    Toast.makeText(activity, message as CharSequence, Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(activity, message as CharSequence, Toast.LENGTH_SHORT).show()
                }
            }

            8 -> FlutterFirebasePluginRegistry.b(payload, target as TaskCompletionSource<*>)

            else -> {
                // The completion source always gets exactly one outcome: the result map on
                // success, or the thrown exception.
                val completionSource = target as TaskCompletionSource<Any?>
                payload as PluginInstance
                try {
                    val didCrashOnPreviousExecution = FirebaseCrashlytics.getInstance()
                        .didCrashOnPreviousExecution()
                    val result = HashMap<String, Any?>()
                    // The map holds a single entry, keyed "didCrashOnPreviousExecution".
                    result["didCrashOnPreviousExecution"] = didCrashOnPreviousExecution
                    completionSource.setResult(result)
                } catch (exception: Exception) {
                    completionSource.setException(exception)
                }
            }
        }
    }
}
