/*
 * Implements many single-method callback interfaces in one class: a caller builds it from a target
 * object and a kind number and passes it wherever one of those interfaces is expected. Each
 * override casts target to the type it needs, so pairing a target with the wrong interface or kind
 * fails with a ClassCastException. Where several uses share an interface, kind picks the branch,
 * and any kind not listed falls into the else branch. Apart from the two constructor values, no
 * state is kept between calls. Most message branches reply directly and put a caught error into
 * the reply list instead of throwing, while kinds 17 and 19 pass the reply on to a result object.
 */
package app.callbacks2

import com.cytatec.handoff.R
import analytics.AnalyticsBridge
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import breadcrumbs.BreadcrumbHandler
import capture.CaptureFragment
import capture.CaptureUploadTask
import channels.MessageChannel
import channels.MessageReply
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.internal.core.C4BlobKey
import com.couchbase.lite.internal.core.C4BlobStore
import com.couchbase.lite.internal.core.C4DocumentObserver
import com.couchbase.lite.internal.utils.Fn
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import crashanalytics.AnalyticsProxy
import crashanalytics.AnalyticsReceiver
import crashevents.AnalyticsEventLogger
import crashevents.BlockingEventLogger
import crashevents.BreadcrumbRelay
import databinding.CaptureBinding
import app.messaging.MessagingTokenProvider
import inject.DeferredValue
import inject.ValueProvider
import interop.InteropHolder
import interopapi.InteropComponent
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.core.`c_2$b`
import io.flutter.plugins.imagepicker.Messages
import io.flutter.plugins.imagepicker.`g$a`
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listutil.ListUtils
import nativebridge.NativeBridgeApi
import nativecrash.NativeComponent
import nativecrash.NativeComponentHolder
import pathutil.DataDirectory
import pigeon.PigeonUtils
import runnables.DispatchingRunnable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe as CompletableTaskSource
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import app.jallalio.ui.JallaLioFragment
import app.agenda.callbacks.CallbackRunnable
import app.callbacks3.AttachmentFragment
import app.ui.binding.FragmentAttachmentBinding
import app.agenda.callbacks.DispatchRunnable
import app.agenda.callbacks.ProjectAgendaFragment
import app.callbacks.ActionListener
import com.cytatec.handoff.models.cb.OptionsAllowed
import storage.DatabaseHolder

/**
 * One callback object standing in for many listener interfaces; [kind] selects the
 * behaviour where an interface is shared, and [target] is the object it acts on.
 */
class DispatchingCallback(
    val target: Any,
    val kind: Int
) : ActivityResultCallback<ActivityResult>, MessageChannel.MessageHandler, FragmentResultListener,
    PopupMenu.OnMenuItemClickListener, ObservableOnSubscribe<Any?>, CompletableTaskSource, DeferredValue.Callback,
    Continuation<Any?, Task<Void?>>, CallbackToFutureAdapter.Resolver<Any?>,
    Fn.Runner, Fn.NullableFunctionThrows<Long, Any, Exception>, Fn.ConsumerThrows<Long, Exception>,
    AccessibilityViewCommand {

    /**
     * Passes the value straight to C4DocumentObserver.a with the target as a C4DocumentObserver
     * and returns nothing. Any Exception it throws propagates, as ConsumerThrows allows.
     */
    override fun accept(x: Long) {
        C4DocumentObserver.a(target as C4DocumentObserver, x)
    }

    /**
     * Returns whatever C4BlobStore.q yields for the target, cast to C4BlobKey, and the given
     * value.
     */
    override fun apply(x: Long): Any? {
        return C4BlobStore.q(target as C4BlobKey, x)
    }

    /**
     * Kind 9 resolves through Camera2CameraControl.f with a Camera2CameraControl target. Every
     * other kind assumes a LiveDataObservable target and delegates to LiveDataObservable.a. The
     * delegate's return value is passed back unchanged.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            9 -> Camera2CameraControl.f(target as Camera2CameraControl, completer)
            else -> LiveDataObservable.a(target as LiveDataObservable<*>, completer)
        }
    }

    /** Resolves the emitter with the current messaging token. */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        // The target must be a MessagingTokenProvider, and its messaging property supplies the
        // task whose outcome drives the emitter.
        val tokenSource = target as MessagingTokenProvider
        val messaging = tokenSource.messaging
        // FirebaseMessaging's token task: its instance id's task when it has one, else the token
        // fetched on its own executor.
        val task: Task<String> = messaging.token
        // Success, cancellation and failure each lead to the emitter, so the source always ends in
        // one of those outcomes.
        task.addOnSuccessListener { token -> emitter.onNext(token); emitter.onComplete() }
            .addOnCanceledListener { emitter.onError(java.util.concurrent.CancellationException()) }
            .addOnFailureListener { failure -> emitter.onError(failure) }
    }

    /** Deletes the open database and clears the state tied to it. */
    override fun subscribe(emitter: CompletableEmitter) {
        // The source completes only after delete succeeds and all four holder fields are cleared.
        // Any other outcome goes to onError.
        val holder = target as DatabaseHolder
        val database = holder.database
        if (database != null) {
            try {
                // Deleting comes first, so a CouchbaseLiteException skips the clearing below and
                // the holder still refers to the database that could not be deleted.
                database.delete()
                // The collection, query and listener token belong to the deleted database, so they
                // are dropped together with it. The database field is cleared last.
                holder.collection = null
                holder.query = null
                holder.listenerToken = null
                holder.database = null
                emitter.onComplete()
            } catch (failure: CouchbaseLiteException) {
                emitter.onError(failure)
            }
        } else {
            // With no open database the source errors instead of completing, so a subscriber
            // cannot mistake a missing database for a finished delete.
            emitter.onError(Throwable("database is not initialised"))
        }
    }

    /**
     * Runs once the deferred value is available. Kind 6 wires analytics into an AnalyticsProxy,
     * kind 7 stores a NativeComponent, and every other kind stores an InteropComponent in the
     * holder's component reference.
     */
    override fun handle(provider: ValueProvider) {
        when (kind) {
            6 -> {
                val proxy = target as AnalyticsProxy
                val connector = provider.get() as AnalyticsBridge
                val eventLogger = AnalyticsEventLogger(connector)
                val receiver = AnalyticsReceiver()
                // The receiver is registered under the "clx" origin first. Only when that returns
                // null is the "crash" origin tried on the following line.
                val handle = connector.registerListener("clx", receiver)
                // Falls back to the "crash" origin when "clx" cannot be registered.
                if ((handle ?: connector.registerListener("crash", receiver)) != null) {
                    // The relay and blocking logger are built only when one of the two
                    // registrations returned a handle. If both fail, the proxy and receiver keep
                    // their current sources and loggers.
                    val relay = BreadcrumbRelay()
                    val blockingLogger = BlockingEventLogger(eventLogger, TimeUnit.MILLISECONDS)
                    // Holding the proxy's lock keeps the pending handler list from changing while
                    // it is walked and the proxy's fields are replaced.
                    synchronized(proxy) {
                        val iterator = proxy.pendingHandlers.iterator()
                        // Each pending handler is assigned in turn to the same relay field, so
                        // after the loop the relay holds the last one. An empty list leaves the
                        // field unset.
                        while (iterator.hasNext()) {
                            relay.handler = iterator.next() as BreadcrumbHandler
                        }
                        // The receiver and the proxy get the same relay and logger instances, so
                        // breadcrumbs and events from both end up in one place.
                        receiver.breadcrumbSource = relay
                        receiver.eventLogger = blockingLogger
                        proxy.breadcrumbSource = relay
                        proxy.eventLogger = blockingLogger
                    }
                }
                return
            }
            7 -> {
                val holder = target as NativeComponentHolder
                val component = provider.get() as NativeComponent
                // The provider is read once per callback, and its value replaces whatever the
                // holder's component reference held before.
                holder.component.set(component)
                return
            }
            else -> {
                val holder = target as InteropHolder
                val component = provider.get() as InteropComponent
                holder.component.set(component)
                return
            }
        }
    }

    /**
     * Each branch serves one message channel. On success, slot 0 of the reply list carries the
     * value; on failure, the list is replaced by the error wrapped for the reply.
     */
    override fun onMessage(message: Any?, reply: MessageReply) {
        when (kind) {
            1 -> {
                val api = target as NativeBridgeApi
                var list: List<*>
                try {
                    // The incoming message is ignored. A Throwable from perform becomes the reply
                    // through PigeonUtils.wrapError rather than escaping this handler.
                    api.perform()
                    list = ListUtils.listOfValue(null)
                } catch (failure: Throwable) {
                    list = PigeonUtils.wrapError(failure)
                }
                reply.reply(list)
                return
            }
            17 -> {
                val results = ArrayList<Any?>()
                // The message is read as a list of source, selection options and general options,
                // in that order. A shorter list throws before any reply is sent.
                val args = message as ArrayList<*>
                val source = args[0] as Messages.k
                val selectionOptions = args[1] as Messages.f
                val generalOptions = args[2] as Messages.d_2
                // The results list and reply are wrapped in one result object, which the branches
                // below use to report errors instead of calling reply themselves.
                val result = io.flutter.plugins.imagepicker.m_2(results, reply)
                val activityState = ((target as Messages.e_2) as io.flutter.plugins.imagepicker.i_2).b_3
                // A delegate exists only when the activity state and its b field are both set.
                // Otherwise the call is answered with a no_activity error.
                val delegate: io.flutter.plugins.imagepicker.g? =
                    if (activityState != null && activityState.b != null) activityState.c else null
                if (delegate == null) {
                    result.b(Messages.FlutterError("no_activity",
                        "image_picker plugin requires a foreground activity."))
                } else {
                    // A camera preference, when present, is copied into the delegate: FRONT stays
                    // FRONT and any other value becomes REAR.
                    val camera = source.b
                    if (camera != null) {
                        val device = when (camera) {
                            Messages.j_2.FRONT -> io.flutter.plugins.imagepicker.g.c_2.FRONT
                            else -> io.flutter.plugins.imagepicker.g.c_2.REAR
                        }
                        delegate.i = device
                    }
                    val allowMultiple = generalOptions.a
                    val activity = delegate.b
                    // Multiple selection ignores the source and always goes through the gallery
                    // style pickers. The single-image path below chooses by the source's name.
                    if (allowMultiple) {
                        val limit = io.flutter.plugins.imagepicker.j_2.a(generalOptions)
                        val usePhotoPicker = generalOptions.b
                        // delegate.l is checked first. When it returns false, g.b(result) is
                        // called and no picker is launched.
                        if (!delegate.l(selectionOptions, null, result)) {
                            io.flutter.plugins.imagepicker.g.b(result)
                        } else {
                            val intent: Intent
                            if (usePhotoPicker) {
                                intent = ActivityResultContracts.PickMultipleVisualMedia(limit)
                                    .createIntent(activity,
                                        PickVisualMediaRequest.Builder()
                                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                            .build())
                            } else {
                                intent = Intent("android.intent.action.GET_CONTENT")
                                intent.type = "image/*"
                                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
                            }
                            // The request codes 2346, 2342 and 2345 differ, so each launch or
                            // permission request can be told apart when its result returns to the
                            // activity.
                            activity.startActivityForResult(intent, 2346)
                        }
                    } else {
                        // Any source name other than GALLERY or CAMERA matches the empty branch
                        // and does nothing.
                        when (source.a.name) {
                            "GALLERY" -> {
                                val usePhotoPicker = generalOptions.b
                                if (!delegate.l(selectionOptions, null, result)) {
                                    io.flutter.plugins.imagepicker.g.b(result)
                                } else {
                                    val intent: Intent
                                    if (usePhotoPicker) {
                                        intent = ActivityResultContracts.PickVisualMedia()
                                            .createIntent(activity,
                                                PickVisualMediaRequest.Builder()
                                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                                    .build())
                                    } else {
                                        intent = Intent("android.intent.action.GET_CONTENT")
                                        intent.type = "image/*"
                                    }
                                    activity.startActivityForResult(intent, 2342)
                                }
                            }
                            "CAMERA" -> run camera@{
                                if (!delegate.l(selectionOptions, null, result)) {
                                    io.flutter.plugins.imagepicker.g.b(result)
                                    return@camera
                                }
                                // The camera permission is checked only when delegate.k() is true.
                                // A result other than 0 (PackageManager.PERMISSION_GRANTED)
                                // requests the permission and stops here, so delegate.i() runs
                                // only when permission is held or k() is false.
                                if (delegate.k()) {
                                    val permissionManager = delegate.e as `g$a`
                                    if (ContextCompat.checkSelfPermission(permissionManager.`val$a`, "android.permission.CAMERA")
                                        != 0
                                    ) {
                                        ActivityCompat.requestPermissions(permissionManager.`val$a`,
                                            arrayOf("android.permission.CAMERA"), 2345)
                                        return@camera
                                    }
                                }
                                delegate.i()
                            }
                            else -> {}
                        }
                    }
                }
                return
            }
            18 -> {
                // Replies with the path of the app's private "flutter" directory from
                // Context.getDir, which creates the directory if needed. The File built from
                // DataDirectory and "app_flutter" is used only when getDir yields null.
                val api = target as io.flutter.plugins.pathprovider.Messages.a_2
                var list = ArrayList<Any?>()
                try {
                    val context = (api as io.flutter.plugins.pathprovider.b).a_5
                    val dir = context.getDir("flutter", 0)
                    list.add(0, (dir ?: File(DataDirectory.resolve(context), "app_flutter")).path)
                } catch (failure: Throwable) {
                    list = io.flutter.plugins.pathprovider.Messages.a(failure)
                }
                reply.reply(list)
                return
            }
            // A DispatchingRunnable of kind 13, holding the api and a fresh TaskCompletionSource,
            // runs on FlutterFirebasePlugin's cached thread pool. The source and the callback
            // holding the reply are then handed to a_2.b, so this branch returns without replying
            // itself.
            19 -> {
                val results = ArrayList<Any?>()
                val callback = `c_2$b`(results, reply)
                val api = (target as GeneratedAndroidFirebaseCore.b) as io.flutter.plugins.firebase.core.a_2
                val source = TaskCompletionSource<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchingRunnable(13, api, source))
                io.flutter.plugins.firebase.core.a_2.b(source, callback)
                return
            }
            20 -> {
                val api = target as io.flutter.plugins.sharedpreferences.Messages.b
                var list = ArrayList<Any?>()
                // Index 0 holds a prefix filter and index 1 an allow-list filter, both nullable
                // strings. The api's result becomes slot 0 of the reply.
                val args = message as ArrayList<*>
                val prefixFilter = args[0] as String?
                val allowListFilter = args[1] as String?
                try {
                    list.add(0, (api as io.flutter.plugins.sharedpreferences.a_2).c(prefixFilter, allowListFilter))
                } catch (failure: Throwable) {
                    list = io.flutter.plugins.sharedpreferences.Messages.a(failure)
                }
                reply.reply(list)
                return
            }
            else -> {
                // Handles every kind not listed above: it broadcasts an intent with the action
                // "close action" through launcher.a and replies with a list holding only null.
                val api = target as io.flutter.plugins.urllauncher.Messages.c_2
                var list = ArrayList<Any?>()
                try {
                    val launcher = api as io.flutter.plugins.urllauncher.a_2
                    val intent = Intent("close action")
                    launcher.a.sendBroadcast(intent)
                    list.add(0, null)
                } catch (failure: Throwable) {
                    list = io.flutter.plugins.urllauncher.Messages.a(failure)
                }
                reply.reply(list)
                return
            }
        }
    }

    /**
     * Only a result code of -1 (Activity.RESULT_OK) starts an upload. Any other code, such as a
     * cancelled screen, leaves the views untouched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                // The attachment screen (app.callbacks3.AttachmentFragment, as TaggedDispatcher 0
                // handles it): its empty view is the placeholder, its upload step UploadJob.
                val fragment = target as AttachmentFragment
                if (result.resultCode == -1) {
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the empty view is
                    // swapped for the progress view before the upload starts.
                    try {
                        (fragment.binding as FragmentAttachmentBinding).emptyView.visibility = 8
                        (fragment.binding as FragmentAttachmentBinding).progressView.visibility = 0
                        val activity = fragment.activity
                        // With no attached activity the progress view stays visible and no upload
                        // coroutine is launched.
                        if (activity != null) {
                            // The upload task is a prebuilt suspend block.
                            fragment.lifecycleScope.launch(
                                block = AttachmentFragment.UploadJob(activity, fragment, null) as suspend CoroutineScope.() -> Unit)
                        }
                    } catch (e: Exception) {
                        // Exceptions from the view swap or the launch stop here, and reading the
                        // message has no other effect, so this callback does not rethrow them.
                        e.message
                    }
                }
                return
            }
            else -> {
                // Follows the same steps as kind 0 for the capture screen. showUploading is called
                // after the views are swapped, and a CaptureUploadTask runs as the coroutine body.
                val fragment = target as CaptureFragment
                if (result.resultCode == -1) {
                    try {
                        (fragment.viewBinding() as CaptureBinding).captureContainer.visibility = 8
                        (fragment.viewBinding() as CaptureBinding).progressView.visibility = 0
                        fragment.showUploading()
                        val activity = fragment.activity
                        if (activity != null) {
                            // The upload task is a prebuilt suspend block.
                            fragment.lifecycleScope.launch(
                                block = CaptureUploadTask(activity, fragment, null) as suspend CoroutineScope.() -> Unit)
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
                return
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // requestKey is not read. SNAG_ID (an empty string when absent) and IS_SNAG_DELETED (false
        // when absent) go to refreshSnag with a fixed last argument of 1, and then the whole list
        // is redrawn.
        val fragment = target as JallaLioFragment
        val model = fragment.jallaLioViewModel
        val snagId = result.getString("SNAG_ID")
        ProjectJallaLioViewModel.refreshSnag(model, snagId ?: "", result.getBoolean("IS_SNAG_DELETED"), 1)
        // The adapter is nullable, so the redraw is skipped when it has not been set up.
        fragment.jallaLioAdapter?.notifyDataSetChanged()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The agenda's tab popup (agenda ScreenCallback kind 0: menuEvreTro, menuStartNew,
        // menuCreateUnit, menuRfi); each item opens the unit selection for its operation.
        val fragment = target as ProjectAgendaFragment
        // Each matching action is posted to the main looper 200 ms later rather than run at once.
        // The click is reported as handled even for item ids that match none of the four.
        val itemId = item.itemId
        if (itemId == R.id.menuEvreTro) {
            Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(fragment, 0), 200L)
        } else if (itemId == R.id.menuStartNew) {
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(fragment, 0), 200L)
        } else if (itemId == R.id.menuCreateUnit) {
            Handler(Looper.getMainLooper()).postDelayed({
                // The create-unit and inspection items share one entry point and differ only in
                // the OptionsAllowed value passed with the fragment's navigation provider.
                ActionListener.ActionDefaults.showActionDefault(fragment.navigationProvider, OptionsAllowed.CREATE_NEW_UNIT.value)
            }, 200L)
        } else if (itemId == R.id.menuRfi) {
            Handler(Looper.getMainLooper()).postDelayed({
                ActionListener.ActionDefaults.showActionDefault(fragment.navigationProvider, OptionsAllowed.REQUEST_FOR_INSPECTION.value)
            }, 200L)
        }
        return true
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Delegates to BottomSheetDragHandleView.a with the target view, the acted-on view and the
        // arguments, and returns its result as the command's handled flag.
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    /**
     * Posts the runnable to the target Handler, so it runs later on that handler's looper thread.
     * The boolean result of post is dropped.
     */
    override fun run(runnable: Runnable) {
        (target as Handler).post(runnable)
    }

    /**
     * Ignores the finished task's outcome and runs the target Runnable on whichever thread invokes
     * the continuation. It then returns an already-completed task with a null result; an exception
     * from run escapes instead.
     */
    override fun then(task: Task<Any?>): Task<Void?> {
        (target as Runnable).run()
        return Tasks.forResult(null)
    }
}
