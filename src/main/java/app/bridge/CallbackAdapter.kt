/*
 * Routes callbacks from many unrelated interfaces, such as Play services tasks, fragment and
 * activity results, input-method content commits, window-embedding predicates, Flutter message
 * channels and Firebase component factories, into one class built from a target object and an
 * integer id. Most overrides cast target to the type they expect, and where they branch they
 * switch on id, with the else branch taking every unmatched id. No state is kept beyond these two
 * constructor values, so a target that does not match its id fails with a ClassCastException only
 * when the callback fires. Several overrides do nothing, return null or return their input
 * unchanged.
 */
package app.bridge

import app.agenda.AgendaTowerFragment
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.constraintlayout.core.state.Interpolator
import androidx.core.content.ContextCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.SplitPairRule
import androidx.window.extensions.core.util.function.Predicate
import app.base.BaseFragment
import channel.MessageChannel
import channel.Reply
import com.couchbase.lite.MessagingCompletion
import com.couchbase.lite.MessagingError
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory as InstanceFactory
import com.google.firebase.components.Qualified
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import databinding.SubmitInspectionBinding
import app.checklist.SubmitInspectionDialog
import io.flutter.plugins.camera.Messages
import io.flutter.plugins.camera.d_2
import io.flutter.plugins.camera.t_2
import io.flutter.plugins.camera.w_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.core.c_2
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.launch
import app.snag.SnagActionDialog
import sync.SyncGuard
import agenda.group.view.GroupedTabFragment

/**
 * Forwards the callbacks of several interfaces to [target]; [id] selects which one is meant.
 */
@Suppress("UNCHECKED_CAST")
class CallbackAdapter(val target: Any, val id: Int) : OnCanceledListener,
    OnSuccessListener<Any?>, OnCompleteListener<Any?>, Continuation<Any?, Any?>, FragmentResultListener,
    ActivityResultCallback<Any>, SuccessContinuation<Any?, Any?>, Interpolator, InputConnectionCompat.OnCommitContentListener,
    Predicate<Any>, MessagingCompletion, MessageChannel.Handler, InstanceFactory<Any>,
    w_2, io.flutter.plugins.camera.k.b, SyncGuard.Section {

    /**
     * For id 21 the incoming description is ignored and the target receives a FlutterError with
     * code setFocusPointFailed. Every other id takes the target's two fields and passes them on
     * together with the code cameraAccess and the given description.
     */
    override fun a(description: String?) {
        when (this.id) {
            21 -> (this.target as Messages.r_2).b(Messages.FlutterError(null, "setFocusPointFailed", "Could not set focus point."))
            else -> {
                val camera = this.target as d_2
                camera.h.a(camera.z, "cameraAccess", description)
            }
        }
    }

    // A library's event relay (its listener types are not on the class path): nothing is forwarded.
    fun onEvent(bundle: Bundle) {
    }

    /**
     * Ignores id: the target must be an emitter, which receives false and then completes, so a
     * cancelled task shows up downstream as a single false value.
     */
    override fun onCanceled() {
        (this.target as rx.ValueEmitter<Boolean>).onNext(false)
        (this.target as rx.ValueEmitter<Boolean>).onComplete()
    }

    /**
     * FCM's topic sync after the token task (library code): see the body.
     */
    override fun onSuccess(result: Any?) {
        // FCM's topic-sync scheduler is internal to firebase-messaging (no public equivalent); only
        // the auto-init check is public, and nothing is scheduled.
        (this.target as FirebaseMessaging).isAutoInitEnabled
    }

    /**
     * Id 4 cancels the target future without interrupting it once the task finishes, whatever the
     * outcome. Any other id forwards the task's result on success or its exception otherwise, so
     * exactly one of the two target calls is made.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.id) {
            4 -> (this.target as ScheduledFuture<*>).cancel(false)
            else -> if (task.isSuccessful) {
                (this.target as GeneratedAndroidFirebaseCore.f<Any?>).a(task.result)
            } else {
                (this.target as GeneratedAndroidFirebaseCore.f<Any?>).b(task.exception)
            }
        }
    }

    /**
     * Both branches hand the whole result bundle to loadActivity: id 5 selects GroupedTabFragment
     * and any other id selects AgendaTowerFragment. The request key is never inspected.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (this.id) {
            5 -> (this.target as GroupedTabFragment).loadActivity(result)
            else -> (this.target as AgendaTowerFragment).loadActivity(result)
        }
    }

    /**
     * The shape of the result depends on id: ids 8 and 15 expect an ActivityResult, and every
     * other id expects a map whose values are Booleans.
     */
    override fun onActivityResult(result: Any) {
        when (this.id) {
            8 -> {
                val activityResult = result as ActivityResult
                val dialog = this.target as SubmitInspectionDialog
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // This runs only on RESULT_OK. The form is hidden and the progress view shown
                    // before validation, and any exception from these steps is caught and
                    // discarded.
                    try {
                        (dialog.binding as SubmitInspectionBinding).contentLayout.visibility = View.GONE
                        (dialog.binding as SubmitInspectionBinding).progressLayout.visibility = View.VISIBLE
                        dialog.validateInput()
                        val activity = dialog.activity
                        // The submission job is launched on the dialog's lifecycle scope only
                        // while the dialog is attached to an activity; when the activity is null,
                        // the job is skipped without notice.
                        if (activity != null) {
                            dialog.lifecycleScope.launch(block = SubmitInspectionDialog.ResultJob(activity, dialog, null))
                        }
                    } catch (ignore: Exception) {
                        ignore.message
                    }
                }
            }
            15 -> {
                val result: ActivityResult = result as ActivityResult
                val dialog = this.target as SnagActionDialog
                try {
                    // RESULT_OK stores the photo path, and the custom code 1001 adds the pending
                    // value as a sorted attachment; both paths enable submit. Any other code,
                    // including RESULT_CANCELED, changes nothing.
                    if (result.resultCode == Activity.RESULT_OK) {
                        dialog.viewModel.setPhoto(dialog.photoPath)
                        dialog.setSubmitEnabled(true)
                    } else if (result.resultCode == 1001) {
                        dialog.viewModel.addAttachmentSorted(dialog.pendingValue)
                        dialog.setSubmitEnabled(true)
                    }
                } catch (ignore: Exception) {
                    ignore.message
                }
            }
            else -> {
                // Starts true and flips to false on any denied entry, so an empty map reports
                // granted. For example, {a=true, b=false} yields false, and a non-Boolean value
                // throws on the cast.
                var granted = true
                for (entry in (result as Map<*, *>).entries) {
                    if (!(entry.value as Boolean)) {
                        granted = false
                    }
                }
                (this.target as BaseFragment<*>).permissionsGranted.value = granted
            }
        }
    }

    override fun getInterpolation(p1: Float): Float {
        // ConstraintLayout core's named easing curves are not on the class path: linear.
        return p1
    }

    override fun onCommitContent(
        inputContentInfo: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        // Read permission on the content URI is requested only when the editor sets the grant
        // flag. If that request throws, the commit is rejected by returning false.
        if ((flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
        }
        // The committed content goes to the view's receive-content listener (core's public API).
        val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
        // Tagged SOURCE_INPUT_METHOD so the receiving listener can tell the content came from the
        // keyboard; the link URI and the extras are carried over into the payload.
        val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
            .setLinkUri(inputContentInfo.linkUri).setExtras(opts).build()
        // performReceiveContent returns the part that was not consumed, so null means the view
        // took everything and the commit counts as handled. Any remainder reports false, and the
        // target must be a View.
        return ViewCompat.performReceiveContent(this.target as View, payload) == null
    }

    // Material's carousel mask (not in the served Material 1.4.0): nothing is clipped.
    fun run(p1: Canvas) {
    }

    /**
     * The argument must be an android.util.Pair of activity and intent. The predicate holds when
     * any filter of the target rule matches that pair, so a rule with no filters always yields
     * false.
     */
    override fun test(obj: Any): Boolean {
        val pair = obj as Pair<Activity, Intent>
        return (this.target as SplitPairRule).filters.any { it.matchesActivityIntentPair(pair.first, pair.second) }
    }

    @Throws(Exception::class)
    override fun then(task: Task<Any?>): Any? {
        // Any id other than 3 ignores the task and returns the Task produced by calling the target
        // Callable, so the chain continues with that task.
        when (this.id) {
            // Id 3 reads the response bundle in priority order: registration_id, then
            // unregistered, then error. A bundle holding only error=RST throws INSTANCE_ID_RESET,
            // error=X throws IOException(X), and a bundle with none of the three keys throws
            // SERVICE_NOT_AVAILABLE.
            3 -> {
                // getResult rethrows an IOException from a failed task directly, and a null result
                // is treated the same as an unavailable service.
                val result = task.getResult(IOException::class.java)
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                val token = (result as Bundle).getString("registration_id")
                if (token != null) {
                    return token as Any
                }
                val unregistered = result.getString("unregistered")
                if (unregistered != null) {
                    return unregistered as Any
                }
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                result.toString()
                Throwable()
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
            else -> return (this.target as Callable<*>).call() as Task<*>
        }
    }

    @Throws(Exception::class)
    override fun then(result: Any?): Task<Any?> {
        // Id 10 ignores the incoming result and returns the activation task of the target Remote
        // Config. Any other id wraps the target itself in an already-completed task.
        when (this.id) {
            10 -> {
                // The fetched configs are activated (Remote Config's public activate()).
                return (this.target as FirebaseRemoteConfig).activate() as Task<Any?>
            }
            else -> return Tasks.forResult(this.target as com.google.firebase.remoteconfig.internal.c_2.a_2) as Task<Any?>
        }
    }

    override fun execute(): Any? {
        // datatransport's guarded store work (its store types are not on the class path).
        return null
    }

    override fun complete(success: Boolean, error: MessagingError?) {
        // Couchbase Lite's message-socket internals are not rebuilt: nothing is completed.
    }

    /**
     * Every branch answers through reply exactly once from this method, except id 27, which hands
     * reply on to a callback instead.
     */
    override fun handleCall(message: Any?, reply: Reply) {
        when (this.id) {
            1 -> {
                // A Flutter host API whose generated types are not on the class path: an empty reply.
                reply.send(ArrayList<Any?>())
            }
            24 -> {
                val pathApi = this.target as io.flutter.plugins.pathprovider.Messages.a_2
                // On success the list holds a single element, the files path. If anything throws,
                // the list is replaced by the one that Messages.a builds from the throwable.
                var result: ArrayList<Any?> = ArrayList()
                try {
                    val applicationContext = (pathApi as io.flutter.plugins.pathprovider.b).a_5
                    val filesDir = applicationContext.filesDir
                    // getFilesDir()가 null이면 데이터 디렉터리 아래 "files" 경로 사용
                    result.add(0, (filesDir ?: File(ContextCompat.getDataDir(applicationContext), "files")).path)
                } catch (th: Throwable) {
                    result = io.flutter.plugins.pathprovider.Messages.a(th)
                }
                reply.send(result)
            }
            // Id 27 takes the app name and settings from the first two message arguments. It runs
            // the target's work on the plugin's cached thread pool with a fresh completion source,
            // then passes that source and a callback built from replyList and reply to a_2.b, so
            // the reply is not sent on this thread.
            27 -> {
                val replyList = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val name = args[0] as String
                val settings = args[1] as GeneratedAndroidFirebaseCore.d_2
                val callback = c_2.a(replyList, reply)
                val firebaseCore = this.target as io.flutter.plugins.firebase.core.a_2
                val taskCompletionSource = TaskCompletionSource<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(t_2(firebaseCore, settings, name, taskCompletionSource))
                io.flutter.plugins.firebase.core.a_2.b(taskCompletionSource, callback)
            }
            else -> {
                val launcherApi = this.target as io.flutter.plugins.urllauncher.Messages.c_2
                var result: ArrayList<Any?> = ArrayList()
                try {
                    // The single reply value is whether CustomTabsClient finds a Custom Tabs
                    // service package for the target's context. The empty list means no preferred
                    // packages are offered.
                    result.add(0, (launcherApi as io.flutter.plugins.urllauncher.a_2).a.let { context ->
                        CustomTabsClient.getPackageName(context, emptyList()) != null
                    })
                } catch (ex: Throwable) {
                    result = io.flutter.plugins.urllauncher.Messages.a(ex)
                }
                reply.send(result)
            }
        }
    }

    /**
     * Id 6 returns the target itself as the component instance. Any other id builds the instance
     * through RemoteConfigRegistrar from the target, which must be a Qualified, and the container.
     */
    override fun create(container: ComponentContainer): Any {
        return when (this.id) {
            6 -> target
            else -> RemoteConfigRegistrar.a(target as Qualified<*>, container)
        }
    }
}
