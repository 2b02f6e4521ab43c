/*
 * Routes callbacks from many unrelated listener interfaces through one class. Each interface
 * method casts [target] to the type that method expects. Where a method serves several callers, it
 * switches on [tag] to pick the behaviour. Calls come from AndroidX activity and fragment results,
 * Flutter platform-channel handlers, Play services tasks, RxJava, CameraX futures and SQLite
 * helper factories. The object keeps no state beyond its two constructor values, so a target of
 * the wrong type for a tag fails with a ClassCastException when the callback fires, not when the
 * dispatcher is built.
 */
package app.callbacks3

import app.base.BaseActivity
import app.callbacks2.GetStartedAction
import app.checklist.ChecklistDetailFragment
import app.checklist.ChecklistFragment as ProjectChecklistFragment
import app.database.DatabaseManager
import app.ticket.ui.TicketFlutterFragment as FlutterHostFragment
import app.image.ImageCompressor
import imaging.compressFile
import taskui.TicketDetailsFragment as MediaUploadFragment
import app.agenda.AgendaTowerFragment as ResultFragment
import app.ui.binding.FragmentAttachmentBinding
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewConfiguration
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Supplier
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.work.impl.WorkDatabase
import com.couchbase.lite.DataSource
import com.couchbase.lite.internal.core.C4BlobKey
import com.couchbase.lite.internal.core.C4BlobStore
import com.couchbase.lite.internal.core.C4Collection
import com.couchbase.lite.internal.utils.Fn
import com.cytatec.handoff.models.PermissionResponse
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import com.cytatec.handoff2.screens.camera.CameraHelper
import com.cytatec.handoff2.screens.camera.FBCameraXActivity
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.flutter.plugins.camera.Messages
import io.flutter.plugins.camera.w_2
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * One callback object for many listener interfaces; [tag] selects which
 * behaviour a shared method runs and [target] is the object it works on.
 */
class TaggedDispatcher(
    @JvmField val target: Any?,
    @JvmField val tag: Int
) : ActivityResultCallback<Any?>, X5.b.c_2<Any?>, OnCanceledListener, OnCompleteListener<Any?>,
    FragmentResultListener, y6.r_2<Any?>, CallbackToFutureAdapter.Resolver<Any?>, Supplier<Any?>,
    SupportSQLiteOpenHelper.Factory, Fn.FunctionThrows<Any?, Any?, Exception>,
    Fn.NullableFunctionThrows<Any?, Any?, Exception>, Function<Any?, Any?>,
    w_2, t2.a_2.a_3<Any?>, CameraHelper.Callback,
    K3.d_2<Any?> {
    /**
     * The error text passed in is not used: the reply always carries the fixed code
     * "setZoomLevelFailed" and its message, sent through target's b.
     */
    override fun a(error: String?) {
        val errorReply = Messages.FlutterError(null, "setZoomLevelFailed", "Could not set zoom level.")
        (target as Messages.r_2).b(errorReply)
    }

    /**
     * Tags 14 and 15 treat p0 as a native handle. Any other tag treats p0 as a Throwable, hands it
     * to handleError and returns PermissionResponse(false, null) as the mapped value.
     */
    override fun apply(p0: Any?): Any? = when (tag) {
        // The cast to Long? lets a null p0 through to C4BlobStore.a.
        14 -> C4BlobStore.a(target as C4BlobKey, p0 as Long?)
        // The cast here is to a non-null Long, so a null p0 throws before the native call.
        15 -> (target as C4Collection.NativeImpl).nGetDocumentCount(p0 as Long)
        else -> {
            (target as TicketHomeViewModel).handleError(p0 as Throwable)
            PermissionResponse(false, null)
        }
    }

    /**
     * CallbackToFutureAdapter uses the value returned here only as a label for the future;
     * completion goes through completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        when (tag) {
            // Tag 9 resolves through the camera control and tag 10 through the surface; every
            // other tag falls to Futures.a.
            9 -> Camera2CameraControl.c(
                target as Camera2CameraControl,
                completer
            )

            10 -> DeferrableSurface.a(
                target as DeferrableSurface,
                completer
            )

            else -> Futures.a(target as n3.b, completer)
        }

    /**
     * Only the name and callback are taken from the incoming configuration; the context comes from
     * target, so the configuration's own context is not used.
     */
    override fun create(p0: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        // WorkManager's database factory (internal to the library) on the public API: the
        // framework helper, out of backups and allowed to drop a corrupt database.
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(target as Context)
                .name(p0.name)
                .callback(p0.callback)
                .noBackupDirectory(true)
                .allowDataLossOnRecovery(true)
                .build()
        )

    /**
     * Emits a collection data source only when both the database and its default collection exist;
     * any missing link ends in the error path below.
     */
    override fun subscribe(p0: io.reactivex.rxjava3.core.SingleEmitter<Any?>) {
        (target as DatabaseManager).let {
            it.database?.let {
                it.defaultCollection?.let {
                    p0.onSuccess(DataSource.collection(it))
                    // This return stops the error path from also running after success, since a
                    // Single accepts only one terminal signal.
                    return
                }
            }
            // Reached when either the database or its default collection is null; both cases give
            // the same message.
            val t = Throwable("database is not initialised")
            // When p0.tryOnError does not accept the error, it is handed to RxJavaPlugins.onError instead of
            // being lost.
            if (!p0.tryOnError(t)) RxJavaPlugins.onError(t)
        }
    }

    /**
     * The work is the side effect of calling c.b with 1 for each entry from b.r(). An empty list
     * does nothing, and the result is null in every case.
     */
    override fun execute(): Any? {
        (target as r2.k).let { it ->
            it.b.r().forEach { context ->
                it.c.b(context, 1)
            }
        }
        return null
    }

    /**
     * Every branch except 16 replies exactly once through p1.e: either a list with the result at
     * index 0, or the error form from that plugin's Messages.a. Branch 16 only updates the
     * fragment and does not use p1.
     */
    @Throws(JSONException::class)
    override fun f(p0: Any?, p1: X5.a_2<Any?>) {
        when (tag) {
            // The value returned by d is discarded, so success replies with a one-element list
            // holding null.
            1 -> {
                val api = target as F5.e_2
                val arg = (p0 as List<*>)[0] as String
                val response = try {
                    api.d(arg)
                    listOf(null)
                } catch (t: Throwable) {
                    A5.c_2.b(t)
                }
                p1.e(response)
            }

            // A payload that is not a JSONObject gives a null map, which falls to the else branch
            // below and returns without change.
            16 -> {
                (target as FlutterHostFragment).let {
                    val map = (p0 as? JSONObject)
                        ?.let { json ->
                            json.keys()
                                .asSequence()
                                .associateWith { key -> json[key] }
                        }

                    // Only the two exact event strings change isDialogOpen. For example,
                    // {"event":"dialogOpened"} sets it true, while a missing key or a non-string
                    // value leaves it as it was.
                    when ((map?.get("event") as? String?)) {
                        "dialogOpened" -> it.isDialogOpen = true
                        "dialogClosed" -> it.isDialogOpen = false
                        else -> return
                    }
                }
            }

            19 -> {
                val api = target as io.flutter.plugins.imagepicker.Messages.e_2
                val reply = ArrayList<Any?>()
                val response = try {
                    // The cast of api sits inside the try, so a failed cast is sent back as an
                    // error reply rather than thrown to the channel.
                    reply.add(0, (api as io.flutter.plugins.imagepicker.i_2).a())
                    reply
                } catch (t: Throwable) {
                    io.flutter.plugins.imagepicker.Messages.a(t)
                }
                p1.e(response)
            }

            // Replies with the absolute paths of the app's external cache directories.
            20 -> {
                val api = target as io.flutter.plugins.pathprovider.Messages.a_2
                val reply = ArrayList<Any?>()
                val response = try {
                    val plugin = api as io.flutter.plugins.pathprovider.b
                    val paths = ArrayList<String>()
                    // Android reports null for a storage volume that is not available, so with two
                    // volumes and one unmounted, the reply holds one path.
                    for (file in plugin.a_5.externalCacheDirs) {
                        if (file != null) {
                            paths.add(file.absolutePath)
                        }
                    }
                    reply.add(0, paths)
                    reply
                } catch (t: Throwable) {
                    io.flutter.plugins.pathprovider.Messages.a(t)
                }
                p1.e(response)
            }

            // Arguments arrive as a list: index 0 is the app name and index 1 is the enabled flag;
            // either may be null.
            22 -> {
                val reply = ArrayList<Any?>()
                val args = p0 as ArrayList<*>
                val appName = args[0] as String?
                val enabled = args[1] as Boolean?

                val result = io.flutter.plugins.firebase.core.b.a(
                    reply,
                    p1
                )

                (target as GeneratedAndroidFirebaseCore.a_2)

                // L3.h runs on FlutterFirebasePlugin.cachedThreadPool rather than the calling
                // thread, so this method returns without waiting for that work.
                val completer = TaskCompletionSource<Void>()
                FlutterFirebasePlugin.cachedThreadPool.execute(
                    L3.h(appName, enabled, completer, 6)
                )

                // The completer and the result built from reply and p1 go to a_2.b together; this
                // branch does not call p1.e itself.
                io.flutter.plugins.firebase.core.a_2.b(
                    completer,
                    result,
                )
            }

            // commit() writes synchronously and returns whether the write succeeded; that boolean
            // is the reply.
            25 -> {
                val api = target as io.flutter.plugins.sharedpreferences.Messages.b
                val reply = ArrayList<Any?>()
                val args = p0 as ArrayList<*>
                val key = args[0] as String?
                val value = args[1] as String?
                val response = try {
                    (api as io.flutter.plugins.sharedpreferences.a_2).a
                        .edit()
                        .putString(
                            key,
                            value
                        )
                        .commit()
                        .also { reply.add(0, it) }
                    reply
                } catch (t: Throwable) {
                    io.flutter.plugins.sharedpreferences.Messages.a(t)
                }
                p1.e(response)
            }

            else -> {
                // Any tag not listed above is treated as the URL handler: the URL comes from index
                // 0 and may be null when passed to a.
                val api = target as io.flutter.plugins.urllauncher.Messages.c_2
                val reply = ArrayList<Any?>()
                val url = (p0 as ArrayList<*>)[0] as String?
                val response = try {
                    reply.add(
                        0, (api as io.flutter.plugins.urllauncher.a_2).a(url)
                    )
                    reply
                } catch (t: Throwable) {
                    io.flutter.plugins.urllauncher.Messages.a(t)
                }
                p1.e(response)
            }
        }
    }

    /**
     * The value is in pixels per second, scaled to the display density of that ViewConfiguration.
     */
    override fun get(): Any? = (target as ViewConfiguration).scaledMinimumFlingVelocity

    /**
     * The five lookups on p0 must stay in the order z4.d_2 takes them; target serves only as the
     * key for the Executor lookup.
     */
    override fun m(p0: K3.t_2): Any = z4.d_2(
        p0.a(Context::class.java),
        p0.a(z3.e_2::class.java).h(),
        p0.h(z4.e_2::class.java),
        p0.c(L4.f::class.java),
        p0.b(target as K3.s_2) as Executor
    )

    override fun onActivityResult(p0: Any?) {
        when (tag) {
            // Acts only on RESULT_OK; any other result code leaves the views as they are.
            0 -> {
                val result = p0 as ActivityResult
                val fragment = target as AttachmentFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        fragment.apply {
                            (binding as FragmentAttachmentBinding).emptyView.visibility = View.GONE
                            (binding as FragmentAttachmentBinding).progressView.visibility = View.VISIBLE
                            onUploadStarted()
                            // The launch happens only while the fragment has an activity; the view
                            // changes and onUploadStarted run either way.
                            activity?.let {
                                // lifecycleScope belongs to the fragment, so the upload coroutine
                                // is cancelled when the fragment is destroyed.
                                lifecycleScope.launch(
                                    block = AttachmentFragment.UploadJob(it, this, null)
                                        as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.message
                    }
                }
            }

            // Same flow as tag 0 for the checklist detail screen, without an onUploadStarted call.
            5 -> {
                val result = p0 as ActivityResult
                val fragment = target as ChecklistDetailFragment
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        fragment.apply {
                            // The detail screen's message and progress views stand for the empty
                            // and progress views.
                            binding.tvMsg.visibility = View.GONE
                            binding.circularProgressBar.visibility = View.VISIBLE
                            activity?.let {
                                lifecycleScope.launch(
                                    block = ChecklistDetailFragment.UploadJob(it, this, null)
                                        as suspend CoroutineScope.() -> Unit
                                )
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.message
                    }
                }
            }

            // Tag 8 passes the raw result straight to a Kotlin function held in target.
            8 -> (target as Function1<Any?, *>).invoke(p0)
            // Each step is guarded: result code, intent, URI, context, copied file detail and file
            // must all be present, or nothing happens.
            21 -> {
                val result = p0 as ActivityResult
                val fragment = target as MediaUploadFragment
                if (
                    result.resultCode == Activity.RESULT_OK
                ) result.data?.let { data: Intent ->
                    data.data?.let { uri: Uri ->
                        fragment.apply {
                            context?.let { context ->
                                fileUtil.copyUriToCache(
                                    context as BaseActivity<*>,
                                    uri
                                )?.let { fileDetail ->
                                    (fileDetail.first as File?)?.let { file ->
                                        mediaPath = file.absolutePath.toString()
                                        // The MIME check is case-sensitive; for example,
                                        // "image/jpeg" goes to compression, while
                                        // "application/pdf" goes straight to uploadFile.
                                        val name = fileDetail.second as String?
                                        if (fileUtil.getMimeType(name ?: "").contains("image", false)) {
                                            // The image is compressed in place (the compressed
                                            // copy is written back to mediaPath), then uploaded.
                                            lifecycleScope.launch {
                                                compressFile(context, File(mediaPath))
                                                    .copyTo(File(mediaPath), true)
                                                // Runs in the same coroutine after the copy returns,
                                                // so the upload action sees the compressed file at
                                                // mediaPath.
                                                GetStartedAction(
                                                    fragment,
                                                    file,
                                                    fileDetail,
                                                    1
                                                ).invoke()
                                            }
                                        } else uploadFile(
                                            file,
                                            name,
                                            currentQuery
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Serves the camera activity when it gets a result back from a screen it started.
                val result = (p0 as ActivityResult)
                val activity = target as FBCameraXActivity
                // A result code of 1001 ends the activity with RESULT_OK. The data is the photo's
                // file URI, or absent when imageUrl is null.
                if (
                    result.resultCode == 1001
                ) activity.let {
                    // The photo file goes back as the result's data (the caller's image picker reads it).
                    it.setResult(Activity.RESULT_OK, it.imageUrl?.let { path -> Intent().setData(Uri.fromFile(File(path))) })
                    it.finish()
                }
                // RESULT_CANCELED is 0, so it never matches 1001 and at most one of the two checks
                // runs. Reopening needs both a cancel and reopenOnCancel.
                if (
                    result.resultCode == Activity.RESULT_CANCELED && activity.reopenOnCancel
                ) activity.openCamera()
            }
        }
    }

    /**
     * A cancelled task is turned into an error on target, so it is reported through the same path
     * as a failure.
     */
    override fun onCanceled() {
        (target as y6.j_2<*>).onError(
            Throwable(
                "Fetching firebase messaging token cancelled"
            )
        )
    }

    /**
     * The task is not inspected, so this runs the same way for success and failure.
     */
    override fun onComplete(p0: Task<Any?>) {
        I4.T_2.b(target as Intent)
    }

    /**
     * The request key p0 is ignored. Tag 4 forwards the bundle, and any other tag clears and
     * reloads the checklist.
     */
    override fun onFragmentResult(p0: String, p1: Bundle) {
        when (tag) {
            4 -> (target as ResultFragment).loadActivity(
                p1
            )

            else -> (target as ProjectChecklistFragment).let { fragment ->
                fragment.apply {
                    // groupKeys is rebuilt from the new empty map so both agree before
                    // notifyDataSetChanged redraws the list.
                    adapter.apply {
                        groupedItems = LinkedHashMap()
                        groupKeys = groupedItems.keys.toList()
                        notifyDataSetChanged()
                    }
                    checklistViewModel.apply {
                        // A reload happens only when a checklist is selected; otherwise the list
                        // stays empty.
                        if (currentChecklist != null) {
                            loadChecklist(
                                tabName,
                                couchbaseActivity.id,
                                searchQuery,
                                snagsOnly,
                                completedOnly,
                            )
                        }
                    }
                }
            }
        }
    }
}
