/*
 * Forwards callbacks from camera, Couchbase Lite, Play Services tasks, Firebase, Flutter channels,
 * activity results and window-embedding rules to one target object per instance. Each method casts
 * target to the type its interface expects, and kind picks a branch where one method serves
 * several callers. A kind must therefore be paired with a target of the matching type, or the cast
 * throws ClassCastException when the callback fires. In the Flutter channel handler f, kinds 2 and
 * 21 and the default branch reply through the second argument's e. Kind 23 instead passes that
 * argument on to the object it builds.
 */
package app.bridge

import agenda.group.view.GroupedTabFragment
import android.app.Activity
import android.os.Bundle
import android.util.Pair
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraRepository
import androidx.camera.video.Recorder
import androidx.camera.view.CameraController
import androidx.camera.view.RotationProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentResultListener
import androidx.window.embedding.SplitPairRule
import androidx.window.extensions.core.util.function.Predicate
import app.ticket.details.ImagePreviewDialog
import app.ticket.details.TicketDetailsFragment
import app.ticketrequest.NewRequestFragment
import com.couchbase.lite.internal.core.C4BlobKey
import com.couchbase.lite.internal.core.C4BlobStore
import com.couchbase.lite.internal.core.C4CollectionObserver
import com.couchbase.lite.internal.core.C4QueryObserver
import com.couchbase.lite.internal.core.C4Replicator
import com.couchbase.lite.internal.utils.Fn
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugins.camera.w_2
import org.json.JSONException
import org.json.JSONObject
import app.callbacks2.DeferredAction
import java.io.File
import app.base.BaseFragment
import r2.i_2

/**
 * Shared implementation of many callback interfaces; [kind] selects the behaviour
 * where one interface method serves several callers.
 */
class DispatchingListener(
    val target: Any?,
    val kind: Int
) : OnSuccessListener<Any?>, OnCanceledListener, X5.b.c_2<Any?>, K3.d_2<Any?>,
    FragmentResultListener, X5.b.d_2, CallbackToFutureAdapter.Resolver<Void?>,
    SurfaceRequest.TransformationInfoListener, RotationProvider.Listener,
    Predicate<Any?>, OnFailureListener, Fn.FunctionThrows<Any?, Any?, Exception>, Fn.ConsumerThrows<Any?, Exception>,
    Fn.NullableFunctionThrows<Any?, Any?, Exception>,
    ActivityResultCallback<Any?>, w_2, io.flutter.plugins.imagepicker.g.f, t2.a_2.a_3<Any?> {

    /**
     * Hands the completer straight to the static CameraRepository.b helper; whatever it returns
     * becomes the resolver's debug tag.
     */
    override fun attachCompleter(p0: CallbackToFutureAdapter.Completer<Void?>): Any? {
        return CameraRepository.b(target as CameraRepository, p0)
    }

    /**
     * Each update goes to the static Recorder.p helper, with the Recorder target as its first
     * argument.
     */
    override fun onTransformationInfoUpdate(p0: SurfaceRequest.TransformationInfo) {
        Recorder.p(target as Recorder, p0)
    }

    /**
     * The static CameraController.b helper gets the controller target and the new rotation value.
     */
    override fun onRotationChanged(p0: Int) {
        CameraController.b(target as CameraController, p0)
    }

    /**
     * True when at least one of the rule's filters matches the (first, second) activity pair; any
     * returns false on an empty set, so a rule with no filters never matches.
     */
    override fun test(p0: Any?): Boolean {
        val pair = p0 as Pair<Activity, Activity>
        return (target as SplitPairRule).filters.any { it.matchesActivityPair(pair.first, pair.second) }
    }

    override fun onFailure(p0: Exception) {
        // The library's hand-off to its own executor (package-private there): nothing runs.
    }

    /**
     * Kind 13 passes the blob key target and the argument to C4BlobStore.i; every other kind reads
     * replicator status for native handle p0, which must be a non-null Long or the cast throws.
     */
    override fun apply(p0: Any?): Any? {
        return when (kind) {
            13 -> C4BlobStore.i(target as C4BlobKey?, p0 as Long?)
            else -> (target as C4Replicator.NativeImpl).nGetStatus(p0 as Long)
        }
    }

    /**
     * The task result goes unchanged to the target function, and that function's return value is
     * dropped.
     */
    override fun onSuccess(p0: Any?) {
        (target as Function1<Any?, Any?>).invoke(p0)
    }

    /**
     * p0 is the decoded argument list; the reply list is handed to p1.e.
     */
    override fun f(p0: Any?, p1: X5.a_2<Any?>) {
        when (kind) {
            2 -> {
                val api = target as F5.e_2
                val arguments = p0 as List<Any?>
                val bytes = arguments[0] as ByteArray
                val list = try {
                    // The host API's byte call is not in its stand-in (a Flutter plugin internal).
                    listOf(null)
                } catch (e: Throwable) {
                    A5.c_2.b(e)
                }
                p1.e(list)
            }
            // The cast to the path-provider implementation sits inside the try, so a mismatched
            // api becomes an error reply instead of an escaping exception.
            21 -> {
                val api = target as io.flutter.plugins.pathprovider.Messages.a_2
                var list = ArrayList<Any?>()
                try {
                    // The reply holds one element, the cacheDir path read from the
                    // implementation's a_5 member.
                    list.add(0, (api as io.flutter.plugins.pathprovider.b).a_5.cacheDir.path)
                } catch (e: Throwable) {
                    // A throw replaces the whole list with the one Messages.a builds from the
                    // error, so a partly filled list is never sent.
                    list = io.flutter.plugins.pathprovider.Messages.a(e)
                }
                p1.e(list)
            }
            23 -> {
                val list = ArrayList<Any?>()
                val firstArgument = (p0 as ArrayList<*>)[0] as String
                // result bundles the empty reply list with p1, and a_2.b then receives it together
                // with the fresh task source.
                val result = io.flutter.plugins.firebase.core.`b$c`(list, p1)
                val source = TaskCompletionSource<Any?>()
                // The work for firstArgument runs on the cached thread pool, off the calling
                // thread.
                // The plugin's task for firstArgument (a Flutter plugin internal, not on the class
                // path) is not run.
                io.flutter.plugins.firebase.core.a_2.b(source, result)
            }
            else -> {
                val api = target as io.flutter.plugins.urllauncher.Messages.c_2
                var list = ArrayList<Any?>()
                // Arguments are, in order, the URL, a Boolean flag, options and browser options;
                // these casts are outside the try, so a short or mistyped list throws before any
                // reply.
                val arguments = p0 as ArrayList<*>
                val url = arguments[0] as String
                val flag = arguments[1] as Boolean
                val options = arguments[2] as io.flutter.plugins.urllauncher.Messages.d_2
                val browserOptions = arguments[3] as io.flutter.plugins.urllauncher.Messages.a_2
                try {
                    // The launcher call's return value becomes the single reply element.
                    list.add(0, (api as io.flutter.plugins.urllauncher.a_2).c(url, flag, options, browserOptions))
                } catch (e: Throwable) {
                    list = io.flutter.plugins.urllauncher.Messages.a(e)
                }
                p1.e(list)
            }
        }
    }

    /**
     * A cancelled task reaches the emitter as an error, not as a completion.
     */
    override fun onCanceled() {
        (target as y6.j_2<*>).onError(Throwable("config Setting initialization cancelled"))
    }

    /**
     * The default kind calls c on the target's i field and returns null, so the caller gets no
     * value back.
     */
    override fun execute(): Any? {
        return when (kind) {
            // A datatransport store read (its types are not on the class path).
            24 -> null
            else -> {
                (target as i_2).i.c()
                null
            }
        }
    }

    /**
     * Kind 14 hands the observer and handle to C4CollectionObserver.a; every other kind frees the
     * native query observer for handle p0, which must be a non-null Long.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            14 -> C4CollectionObserver.a(target as C4CollectionObserver?, p0 as Long?)
            else -> (target as C4QueryObserver.NativeImpl).nFree(p0 as Long)
        }
    }

    override fun m(p0: K3.t_2): Any? {
        // FCM's component factory (internal to firebase-messaging, no public equivalent).
        return null
    }

    /**
     * Passes z, the code "cameraAccess" and the message to h.a on the camera target.
     */
    override fun a(p0: String?) {
        val camera = target as io.flutter.plugins.camera.d_2
        camera.h.a(camera.z, "cameraAccess", p0)
    }

    override fun b(p0: String?) {
        (target as io.flutter.plugins.imagepicker.g).e(p0)
    }

    /**
     * Kinds 17 and 18 open a preview of the image at the fragment's mediaPath only when the
     * launched activity returned RESULT_OK; any other result code does nothing. Other kinds read a
     * permission map.
     */
    override fun onActivityResult(p0: Any?) {
        when(kind){
            17 -> {
                val result = p0 as ActivityResult
                val fragment = target as NewRequestFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val newImageDialog = ImagePreviewDialog(fragment.requireContext())
                    // mediaPath is read when the result arrives, not when the activity was
                    // launched.
                    val imgPath = fragment.mediaPath
                    newImageDialog.show(imgPath) { DeferredAction(fragment, 5)() }
                }
            }
            18 -> {
                val result = p0 as ActivityResult
                val fragment = target as TicketDetailsFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    val newImageDialog = ImagePreviewDialog(fragment.requireContext())
                    val imgPath = fragment.mediaPath
                    // Unlike kind 17, the callback given to show uploads the file at that same
                    // path directly, with null as its second argument.
                    newImageDialog.show(imgPath) { fragment.uploadFile(File(imgPath), null) }
                }
            }
            else -> {
                val results = p0 as Map<*, *>
                val requester = target as BaseFragment<*>
                // A single false value clears allGranted, so {true, false} gives false, and an
                // empty map gives true.
                var allGranted = true
                for (entry in results.entries) {
                    // A value that is not a Boolean throws here.
                    if (!(entry.value as Boolean)) {
                        allGranted = false
                    }
                }
                requester.permissionsGranted.setValue(allGranted)
            }
        }
    }

    /**
     * The request key p0 is never checked, so a result under any key registered with this listener
     * reaches loadActivity.
     */
    override fun onFragmentResult(p0: String, p1: Bundle) {
        (target as GroupedTabFragment).loadActivity(p1)
    }

    /**
     * A null argument, a missing or non-Boolean handled field leaves handled false; the
     * JSONException is caught and not rethrown.
     */
    override fun e(p0: Any?) {
        var handled = false
        if (p0 != null) {
            try {
                handled = (p0 as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                e.toString()
            }
        }
        // The Flutter key-event responder that takes handled is not on the class path.
    }

    // Crashlytics' deferred breadcrumb source (its types are not on the class path): nothing is
    // registered.
    fun c(p0: Any?) {
    }
}
