/*
 * Routes callbacks from Couchbase Lite native handles, CameraX futures, Flutter platform channels,
 * Play services tasks, RxJava, activity results and a navigation drawer through one class. The
 * integer kind picks the branch, and target is cast to the type that branch needs. Each method
 * that serves several callers switches on kind, and its else branch takes every kind not listed. A
 * kind given to the wrong method therefore lands in an else branch, where the cast fails unless
 * target happens to have that type. Only the two constructor values are kept, and no call order is
 * needed.
 */
package callbacks

import com.cytatec.handoff.R
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.CameraX
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.lifecycleScope
import app.ticketrequest.NewRequestFragment as AttachmentFragment
import app.ticketrequest.DeferredAction as ImageReadyCallback
import app.base.BaseActivity as PermissionRequester
import taskui.TicketDetailsFragment as CameraFragment
import app.checklist.SubmitInspectionDialog as CaptureFragment
import com.couchbase.lite.Database
import com.couchbase.lite.internal.core.C4Collection
import com.couchbase.lite.internal.core.C4Listener
import com.couchbase.lite.internal.core.C4Query
import com.couchbase.lite.internal.core.C4QueryObserver
import com.couchbase.lite.internal.core.C4Replicator
import com.couchbase.lite.internal.sockets.CloseStatus
import com.couchbase.lite.internal.sockets.OkHttpSocket
import com.couchbase.lite.internal.utils.Fn
import com.cytatec.handoff.project.screens.ProjectActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.navigation.NavigationView
import app.checklist.DeferredInvoker as MediaReadyCallback
import data.DatabaseManager
import io.flutter.plugins.camera.Messages
import io.flutter.plugins.camera.w_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlinx.coroutines.launch
import media.ImageResizer
import app.ticket.details.TicketDetailsFragment as MediaFragment
import okhttp3.WebSocket
import app.callbacks2.DeferredAction as FragmentCallback
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * One callback object for many call sites: [kind] selects which behaviour each
 * callback method runs, and [target] is the object that behaviour acts on.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : h.a_2, NavigationView.OnNavigationItemSelectedListener, X5.b.c_2<Any?>,
    ActivityResultCallback<Any?>, OnCompleteListener<Any?>, y6.r_2<Database>, B4.a_2.a_3<Any?>,
    Continuation<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>, OnSuccessListener<Any?>,
    Fn.ConsumerThrows<Any?, Exception>, Fn.FunctionThrows<Any?, Any?, Exception>,
    Fn.NullableFunctionThrows<Any?, Any?, Exception>, Fn.Function<Any?, Any?>, w_2,
    io.flutter.plugins.imagepicker.g.f, v6.c_2.b {

    /**
     * Ignores message and always hands target's b a FlutterError with code setExposureModeFailed
     * and a fixed text, so every call reports failure.
     */
    override fun a(message: String?) {
        val error = Messages.FlutterError(null, "setExposureModeFailed", "Could not set exposure mode.")
        (target as Messages.r_2).b(error)
    }

    /**
     * Kind 12 passes the possibly null Long handle to C4Collection.e. Every other kind unboxes
     * value as a non-null Long, so a null value throws NullPointerException, and then stops that
     * native replicator handle through nStop.
     */
    override fun accept(value: Any?) {
        when (kind) {
            12 -> C4Collection.e(target as C4Collection, value as Long?)
            else -> {
                val handle = value as Long
                (target as C4Replicator.NativeImpl).nStop(handle)
            }
        }
    }

    /**
     * Returns what the chosen native call gives for the Long handle in value: kind 13 the
     * listener's connection status, kind 14 the query's explain text, kind 15 the
     * C4QueryObserver.a result. Any other kind treats target as CloseStatus and value as the
     * WebSocket for OkHttpSocket.D.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            13 -> {
                val handle = value as Long
                return (target as C4Listener.NativeImpl).nGetConnectionStatus(handle)
            }

            14 -> {
                val handle = value as Long
                return (target as C4Query.NativeImpl).nExplain(handle)
            }

            15 -> return C4QueryObserver.a(target as C4QueryObserver, value as Long?)
            else -> return OkHttpSocket.D(target as CloseStatus, value as WebSocket)
        }
    }

    /**
     * CallbackToFutureAdapter.getFuture calls this once with the Completer of the new future, and
     * the returned object serves only as that future's debug tag. Kind 8, kind 9 or any other kind
     * picks whether CameraX, DeferrableSurface or AudioSource is handed the completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            8 -> return CameraX.d(target as CameraX, completer)
            9 -> return DeferrableSurface.b(target as DeferrableSurface, completer)
            else -> return AudioSource.a(target as AudioSource, completer)
        }
    }

    /**
     * Called with the path of a picked image. The pending options are read from delegate.o under a
     * lock on delegate.p. With no options the path goes on unchanged; otherwise the image is
     * resized first, with quality cut to an Int, so 85.7 becomes 85.
     */
    override fun b(path: String) {
        val delegate = target as io.flutter.plugins.imagepicker.g
        val options: io.flutter.plugins.imagepicker.Messages.f? = synchronized(delegate.p) {
            val pending = delegate.o
            pending?.a
        }
        if (options != null) {
            val maxWidth = options.a
            val maxHeight = options.b
            val quality = options.c.toInt()
            // resizedPath may be null or equal to path; in both cases the original file is kept
            // and resizedPath is passed on as it is.
            val resizedPath = delegate.c.a(path, maxWidth, maxHeight, quality)
            // The original file is removed once a resized copy replaced it
            if (resizedPath != null && resizedPath != path) {
                File(path).delete()
            }
            delegate.e(resizedPath)
        } else {
            delegate.e(path)
        }
    }

    /**
     * True when the view is an instance of any class in the target array, subclasses included, so
     * an array holding TextView matches a Button; an empty array gives false.
     */
    override fun c(view: View): Boolean {
        for (type in target as Array<Class<*>>) {
            if (type.isInstance(view)) {
                return true
            }
        }
        return false
    }

    /**
     * The provider is resolved only now, at call time, and target is handed to the a method of the
     * object it yields.
     */
    override fun d(provider: B4.b<Any?>) {
        (provider.get() as P4.a_2).a(target as N3.d_2)
    }

    /**
     * Emits the manager's database only if it is already set. Nothing here waits or retries, so a
     * subscriber arriving before the database exists gets the error at once.
     */
    override fun subscribe(emitter: io.reactivex.rxjava3.core.SingleEmitter<Database>) {
        val manager = target as DatabaseManager
        val database = manager.database
        if (database != null) {
            emitter.onSuccess(database)
        } else {
            val e = Throwable("database is not initialised")
            // When emitter.tryOnError does not take the error, it is passed to RxJavaPlugins.onError instead, so
            // it is not dropped.
            if (!emitter.tryOnError(e)) {
                RxJavaPlugins.onError(e)
            }
        }
    }

    /**
     * Handles one platform-channel message per kind. Kinds 2, 22, 26 and the else branch reply
     * once through reply.e, either with a list holding the result at index 0 or with the list
     * their error helper builds from the thrown Throwable.
     */
    override fun f(message: Any?, reply: X5.a_2<Any?>) {
        when (kind) {
            2 -> {
                val api = target as F5.e_2
                // Any Throwable from api.a, not only an Exception, becomes the error list instead
                // of escaping the handler.
                val list: List<*> = try {
                    listOf(api.a())
                } catch (e: Throwable) {
                    A5.c_2.b(e)
                }
                reply.e(list)
            }

            22 -> {
                val api = target as io.flutter.plugins.pathprovider.Messages.a_2
                var list: ArrayList<Any?> = ArrayList()
                // The first argument is the directory type and may be null. The cast and index run
                // before the try, so a message that is not an ArrayList, or is empty, throws
                // instead of producing an error reply.
                val directory = (message as ArrayList<*>)[0] as io.flutter.plugins.pathprovider.Messages.c_2?
                try {
                    list.add(0, (api as io.flutter.plugins.pathprovider.b).a(directory))
                } catch (e: Throwable) {
                    list = io.flutter.plugins.pathprovider.Messages.a(e)
                }
                reply.e(list)
            }

            // Reads appName and enabled from the arguments. It then queues L3.j_2 with them and a
            // new TaskCompletionSource on FlutterFirebasePlugin.cachedThreadPool, so that work
            // runs off the calling thread. The source and result, which is built from list and
            // reply, are then passed to a_2.b.
            25 -> {
                val list = ArrayList<Any?>()
                val args = message as ArrayList<*>
                val appName = args[0] as String?
                val enabled = args[1] as Boolean?
                val result = io.flutter.plugins.firebase.core.b.b(list, reply)
                target as io.flutter.plugins.firebase.core.a_2
                val source = TaskCompletionSource<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(L3.j_2(appName, enabled, source, 4))
                io.flutter.plugins.firebase.core.a_2.b(source, result)
            }

            26 -> {
                val api = target as io.flutter.plugins.sharedpreferences.Messages.b
                var list: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<*>
                val key = args[0] as String?
                val values = args[1] as List<*>?
                try {
                    val preferences = api as io.flutter.plugins.sharedpreferences.a_2
                    // commit writes synchronously, and its Boolean success is the reply value. The
                    // stored string is a fixed prefix followed by the encoding that
                    // preferences.b.a gives for values.
                    list.add(
                        0,
                        preferences.a.edit()
                            .putString(key, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIGxpc3Qu" + preferences.b.a(values)).commit()
                    )
                } catch (e: Throwable) {
                    list = io.flutter.plugins.sharedpreferences.Messages.a(e)
                }
                reply.e(list)
            }

            else -> {
                // The default branch opens url in another app through an ACTION_VIEW intent.
                val api = target as io.flutter.plugins.urllauncher.Messages.c_2
                var list: ArrayList<Any?> = ArrayList()
                val args = message as ArrayList<*>
                val url = args[0] as String?
                val headers = args[1] as Map<*, *>?
                try {
                    val launcher = api as io.flutter.plugins.urllauncher.a_2
                    // When launcher.c is missing, the FlutterError thrown here is caught below, so
                    // the reply is an error list, not false.
                    if (launcher.c == null) {
                        throw io.flutter.plugins.urllauncher.Messages.FlutterError()
                    }
                    // The headers map, converted by a_2.b, goes into the browser headers extra of
                    // the intent.
                    val intent = Intent("android.intent.action.VIEW").setData(Uri.parse(url))
                        .putExtra("com.android.browser.headers", io.flutter.plugins.urllauncher.a_2.b(headers))
                    // When no activity can handle the intent the reply is false, not an error;
                    // other failures fall through to the outer catch.
                    val opened = try {
                        launcher.c!!.startActivity(intent)
                        true
                    } catch (e: ActivityNotFoundException) {
                        false
                    }
                    list.add(0, opened)
                } catch (e: Throwable) {
                    list = io.flutter.plugins.urllauncher.Messages.a(e)
                }
                reply.e(list)
            }
        }
    }

    /**
     * Kinds 3, 18, 19 and 23 act only on RESULT_OK and ignore cancelled results. Every other kind
     * treats result as the map from a multiple-permissions request.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            3 -> {
                val activityResult = result as ActivityResult
                val fragment = target as CaptureFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    try {
                        // The camera placeholder gives way to the photo preview.
                        fragment.binding.layoutCamera.visibility = View.GONE
                        fragment.binding.editLayout.visibility = View.VISIBLE
                        // The sheet's own submit check (its remarks and photo; it has no option
                        // buttons).
                        fragment.validateInput()
                        val activity = fragment.activity
                        if (activity != null) {
                            // Launched in the fragment's lifecycleScope, so the job is cancelled
                            // when the fragment is destroyed; it is skipped when the fragment has
                            // no activity.
                            fragment.lifecycleScope.launch(block = CaptureFragment.ResultJob(activity, fragment, null))
                        }
                    } catch (e: Exception) {
                        e.message
                    }
                }
            }

            // Each missing piece (intent, Uri, context, cached copy or file) ends the handler
            // silently, with nothing shown to the user.
            18 -> {
                val activityResult = result as ActivityResult
                val fragment = target as AttachmentFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            val context = fragment.context
                            if (context != null) {
                                // The picked document copied into the app's cache: the file and
                                // its extension.
                                val picked = fragment.fileUtil.copyUriToCache(context, uri)
                                if (picked != null) {
                                    val file = picked.first as File?
                                    if (file != null) {
                                        // mediaPath is set before the type check, and the resize
                                        // call below reads it back from the fragment.
                                        fragment.mediaPath = file.absolutePath.toString()
                                        val fileUtil = fragment.fileUtil
                                        val mimeType = picked.second as String?
                                        if (fileUtil.getMimeType(mimeType ?: "").contains("image", false)) {
                                            val resizer = ImageResizer(context)
                                            resizer.resize(fragment.mediaPath, ImageReadyCallback(fragment, file, picked, 0)::invoke)
                                        } else {
                                            fragment.viewModel.uploadFile(file, mimeType, fragment.searchQuery)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Follows the same flow as kind 18, but on the ticket details fragment. The helper is
            // resourceHelper, the resize callback is MediaReadyCallback with code 2, and other
            // files go to the fragment's own uploadFile without a search query.
            19 -> {
                val activityResult = result as ActivityResult
                val fragment = target as MediaFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data = activityResult.data
                    if (data != null) {
                        val uri = data.data
                        if (uri != null) {
                            val context = fragment.context
                            if (context != null) {
                                // The picked document copied into the app's cache: the file and
                                // its extension.
                                val picked = fragment.resourceHelper.copyUriToCache(context, uri)
                                if (picked != null) {
                                    val file = picked.first as File?
                                    if (file != null) {
                                        fragment.mediaPath = file.absolutePath.toString()
                                        val fileUtil = fragment.resourceHelper
                                        val mimeType = picked.second as String?
                                        if (fileUtil.getMimeType(mimeType ?: "").contains("image", false)) {
                                            val resizer = ImageResizer(context)
                                            resizer.resize(fragment.mediaPath, MediaReadyCallback(fragment, file, picked, 2))
                                        } else {
                                            fragment.uploadFile(file, mimeType)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Resizes the photo already at fragment.mediaPath. requireContext throws
            // IllegalStateException if the fragment is no longer attached.
            23 -> {
                val activityResult = result as ActivityResult
                val fragment = target as CameraFragment
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val context = fragment.requireContext()
                    val resizer = ImageResizer(context)
                    resizer.resize(fragment.mediaPath, FragmentCallback(fragment, 7))
                }
            }

            else -> {
                // Grants only if every entry is true, and an empty map stays true. For example,
                // CAMERA=true with RECORD_AUDIO=false gives false. A null value fails the Boolean
                // cast.
                val permissions = result as Map<*, *>
                val requester = target as PermissionRequester<*>
                var granted = true
                for (entry in permissions.entries) {
                    if (!(entry.value as Boolean)) {
                        granted = false
                    }
                }
                requester.permissionsGranted.value = granted
            }
        }
    }

    /**
     * The finished task is not inspected, so success and failure both complete the source.
     * trySetResult returns false instead of throwing when the source is already complete, so
     * repeated calls are harmless.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as I4.V_2.a_2).b.trySetResult(null)
    }

    /**
     * Returns false in every branch, so the drawer never shows the tapped item as selected; an
     * item id not listed does nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as ProjectActivity
        val itemId = item.itemId
        if (itemId == R.id.nav_home) {
            activity.viewModel.openHome()
            activity.viewModel.logEvent("MENU_CLICK_AGENDA")
        } else if (itemId == R.id.nav_my_project) {
            activity.viewModel.logEvent("MENU_CLICK_MY_PROJECT")
            activity.navigationProvider.popBackTo(R.id.nav_host_fragment, false)
        } else if (itemId == R.id.nav_dashboard) {
            activity.viewModel.logEvent("MENU_CLICK_DASHBOARD")
            activity.externalNavigationProvider.openHome(activity)
        } else if (itemId == R.id.nav_tutorial) {
            // Only the tutorial and logout items close the drawer here; the other items leave it
            // as it is.
            activity.binding.drawerLayout.closeDrawer(Gravity.START)
            activity.viewModel.showTutorial.value = true
            activity.viewModel.logEvent("MENU_CLICK_TUTORIAL")
            activity.viewModel.openHome()
        } else if (itemId == R.id.nav_about) {
            activity.navigationProvider.openAbout(R.id.nav_host_fragment)
            activity.viewModel.logEvent("MENU_CLICK_ABOUT")
        } else if (itemId == R.id.nav_settings) {
            activity.navigationProvider.openSettings(R.id.nav_host_fragment)
            activity.viewModel.logEvent("MENU_CLICK_SETTINGS")
        } else if (itemId == R.id.nav_close) {
            // finish does not end this method, so the close event is still logged afterwards.
            activity.finish()
            activity.viewModel.logEvent("MENU_CLICK_CLOSE_APP")
        } else if (itemId == R.id.nav_logout) {
            activity.binding.drawerLayout.closeDrawer(Gravity.START)
            activity.viewModel.logout()
            activity.viewModel.logEvent("MENU_CLICK_LOGOUT")
        }
        return false
    }

    /**
     * Passes the b() value of the success result to target's a; a result of any other type fails
     * the cast.
     */
    override fun onSuccess(value: Any?) {
        val token = (value as G3.a_2).b()
        (target as g4.e_2).a(token)
    }

    /**
     * Counts the latch down once per finished task whatever its outcome, since the task itself is
     * not read. The null return becomes the result of the continuation's task.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }
}
