/*
 * One class implements many unrelated callback interfaces, and each instance holds a target object
 * and an integer kind that are fixed at construction. The callbacks that use target cast it to the
 * type they need, so a handler only works for the callbacks that match the target it was built
 * with; a mismatch throws ClassCastException. The two shared entry points, onMessage and a, branch
 * on kind. onMessage answers channel messages for the clipboard HTML getter, an image-and-video
 * picker launch, the external files path, and storing a number in preferences, replying with a
 * one-element list or an error list. subscribe opens and indexes the database of a DatabaseManager
 * target, but only while that manager's database is still null, and it holds a lock on the manager
 * while doing so.
 */
package app.quill.nativebridge

import android.content.Intent
import android.graphics.Matrix
import android.os.Bundle
import android.util.Size
import android.view.ViewConfiguration

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Supplier
import androidx.fragment.app.FragmentResultListener
import androidx.window.extensions.core.util.function.Predicate

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfigurationFactory
import com.couchbase.lite.ValueIndexConfigurationFactory
import com.couchbase.lite.newConfig
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

import data.DatabaseManager

import pigeon.PigeonUtils as ErrorWrapper

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.camera.w_2
import io.flutter.plugins.imagepicker.Messages
import io.flutter.plugins.imagepicker.i_2
import io.flutter.plugins.imagepicker.j_2
import io.flutter.plugins.imagepicker.o_2

import ui.ResultHost

// Shared callback object: [kind] selects which callback [target] is used for.
class MessageHandler(
    val target: Any,
    val kind: Int,
) : BasicMessageChannel.MessageHandler<Any?>,
    FragmentResultListener,
    y6.d_2,
    Continuation<Any?, Any?>,
    com.google.android.datatransport.Transformer<Any?, Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    ImageAnalysis.Analyzer,
    Supplier<Any?>,
    Predicate<Any?>,
    B4.a_2.a_3<Any?>,
    OnFailureListener,
    w_2,
    OnCompleteListener<Any?>,
    io.flutter.plugins.urllauncher.a_2.a_3 {
    /**
     * Casts target to an Analyzer and passes it with the frame to ImageAnalysis.b; a handler built
     * around any other target throws ClassCastException here.
     */
    override fun analyze(proxy: ImageProxy) {
        ImageAnalysis.b(target as ImageAnalysis.Analyzer, proxy)
    }

    /**
     * Returns whether the task succeeded. Copied from Firebase Remote Config's activate step, whose
     * caches, experiments and rollout handlers are library internals (not served here); no job
     * reaches it, so only the result is kept.
     */
    override fun then(task: Task<Any?>): Any? {
        return task.isSuccessful
    }

    /**
     * Reads the device-scaled maximum fling velocity, in pixels per second, from a
     * ViewConfiguration target.
     */
    override fun get(): Any? {
        return (target as ViewConfiguration).scaledMaximumFlingVelocity
    }

    /**
     * These three callbacks pass this handler itself to k's static members, rather than target.
     */
    override fun updateTransform(matrix: Matrix?) {
        androidx.camera.core.k.c(this, matrix)
    }

    override fun getDefaultTargetResolution(): Size? {
        return androidx.camera.core.k.a(this)
    }

    override fun getTargetCoordinateSystem(): Int {
        return androidx.camera.core.k.b(this)
    }

    /**
     * requestKey is ignored, so every key this listener is registered under delivers its bundle to
     * the same ResultHost.
     */
    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {
        (target as ResultHost).handleResult(result)
    }

    /**
     * CallbackToFutureAdapter uses the returned object only as a debug label for the future; the
     * completer is handed on together with the Camera2CameraControl target.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return Camera2CameraControl.h(target as Camera2CameraControl, completer)
    }

    /**
     * Copied from the window library's embedding rules, whose matching (EmbeddingAdapter) is
     * internal to the library with no public equivalent; no job reaches it, so nothing matches.
     */
    override fun test(value: Any?): Boolean {
        return false
    }

    /**
     * Copied from a Firebase token provider's failure path, whose listener and executor are
     * library internals (not served here); no job reaches it, so it does nothing.
     */
    override fun onFailure(exception: Exception) {
    }

    /**
     * Dispatches on kind. Kinds 0, 14 and 15 have their own branches, and every other value,
     * including 12, takes the preferences branch, so the target must match the type that the
     * chosen branch casts to.
     */
    override fun onMessage(
        message: Any?,
        reply: BasicMessageChannel.Reply<Any?>,
    ) {
        when (this.kind) {
            // Calls the clipboard getter synchronously on the thread that delivered the message; a
            // success reply is a one-element list holding the HTML, which may be null.
            0 -> {
                val api = target as QuillNativeBridgeApi
                val wrapped: List<Any?>
                wrapped =
                    try {
                        listOf(api.getClipboardHtml())
                    } catch (exception: Throwable) {
                        // Any Throwable, not only Exception, is turned into the wrapped error
                        // list, so the caller gets a reply instead of the exception escaping the
                        // handler.
                        ErrorWrapper.wrapError(exception)
                    }
                reply.reply(wrapped)
            }

            14 -> {
                // The reply is not sent directly in this branch; o_2 receives this empty list
                // together with the reply, and the later steps report through r.
                val wrapped1 = ArrayList<Any?>()
                // The message is a list: element 0 is read as a Messages.g and element 1 as a
                // Messages.d_2, and both must be non-null for the later !! steps.
                val args = message as ArrayList<*>
                val typeNumberArg = args[0] as Messages.g?
                val asyncArg = args[1] as Messages.d_2?
                val r = o_2(wrapped1, reply)
                // Null when i_2's b_3 is null or when its b field is null; takeIf turns the second
                // case into null as well.
                val activityPluginBinding =
                    (target as i_2).b_3?.takeIf {
                        it.b !=
                            null
                    }?.c

                // With no usable binding, a FlutterError with code no_activity goes to r.b and no
                // picker is started.
                if (activityPluginBinding == null) {
                    r.b(
                        Messages.FlutterError(
                            "no_activity",
                            "image_picker plugin requires a foreground activity.",
                        ),
                    )
                } else if (!activityPluginBinding.l(
                        typeNumberArg!!.a,
                        null,
                        r,
                    )
                ) {
                    // Reached when l returns false for the requested type; this path hands r to
                    // g.b and launches no intent.
                    io.flutter.plugins.imagepicker.g.b(r)
                } else {
                    // asyncArg.b chooses the system photo picker contracts; when it is false, the
                    // code falls back to a generic GET_CONTENT intent.
                    val isPhotoPicker = asyncArg!!.b
                    val activity = activityPluginBinding.b
                    val intent: Intent?
                    if (isPhotoPicker) {
                        // Both photo-picker variants share one request that allows images and
                        // videos together.
                        val requestData =
                            PickVisualMediaRequest
                                .Builder()
                                .setMediaType(
                                    ActivityResultContracts.PickVisualMedia.ImageAndVideo,
                                ).build()

                        // asyncArg.a selects multiple selection; the maxItems value given to
                        // PickMultipleVisualMedia is whatever j_2.a returns for asyncArg.
                        if (asyncArg.a) {
                            val contract =
                                ActivityResultContracts.PickMultipleVisualMedia(
                                    j_2.a(asyncArg),
                                )
                            intent = contract.createIntent(activity, requestData)
                        } else {
                            val contract = ActivityResultContracts.PickVisualMedia()
                            intent = contract.createIntent(activity, requestData)
                        }
                    } else {
                        // The fallback accepts any type at the intent level and then narrows it to
                        // images and videos through the MIME_TYPES extra; ALLOW_MULTIPLE mirrors
                        // the same asyncArg.a flag that the photo picker uses.
                        intent = Intent("android.intent.action.GET_CONTENT")
                        intent.setType("*/*")
                        intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("video/*", "image/*"))
                        intent.putExtra(
                            "android.intent.extra.ALLOW_MULTIPLE",
                            asyncArg.a,
                        )
                    }
                    // startActivityForResult returns immediately; the chosen media comes back
                    // later through the activity's result callback, tagged with this request code,
                    // not through this method.
                    activity.startActivityForResult(intent, 2347)
                }
            }

            15 -> {
                // Answers with the absolute path of the app-specific external files directory.
                val api2 = target as io.flutter.plugins.pathprovider.Messages.a_2
                var wrapped2: MutableList<Any?> = ArrayList()
                try {
                    // getExternalFilesDir(null) gives the top-level directory and can return null
                    // when shared storage is unavailable; in that case the reply carries a single
                    // null rather than an error.
                    val paths = (api2 as io.flutter.plugins.pathprovider.b).a_5.getExternalFilesDir(null)
                    wrapped2.add(0, paths?.absolutePath)
                } catch (exception: Throwable) {
                    // Any throwable replaces the list with the one that pathprovider's Messages.a
                    // builds from the exception.
                    wrapped2 = io.flutter.plugins.pathprovider.Messages.a(exception)
                }
                reply.reply(wrapped2)
            }

            else -> {
                // Stores a number under a key as text and replies with whether the write
                // succeeded.
                val api3 = target as io.flutter.plugins.sharedpreferences.Messages.b
                var wrapped3: MutableList<Any?> = ArrayList()
                // The message is a list of key then value; a null value throws at the !! inside
                // the try below and becomes an error reply.
                val args1 = message as ArrayList<*>
                val keyArg = args1[0] as String?
                val valueArg = args1[1] as Double?
                try {
                    val preferences = api3 as io.flutter.plugins.sharedpreferences.a_2
                    // The stored text is the fixed prefix followed by Double.toString, so 1.5
                    // gives the prefix then "1.5", and 1e20 gives the prefix then "1.0E20".
                    val valueString = valueArg!!.toString()
                    // commit() writes synchronously on this thread, and its boolean result is the
                    // reply value; a false result is still sent as a normal reply, not as an
                    // error.
                    wrapped3.add(
                        0,
                        preferences.a.edit().putString(keyArg, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu" + valueString).commit(),
                    )
                } catch (exception: Throwable) {
                    wrapped3 = io.flutter.plugins.sharedpreferences.Messages.a(exception)
                }
                reply.reply(wrapped3)
            }
        }
    }

    /**
     * Copied from the Flutter Crashlytics plugin's task reply, whose result handler is a plugin
     * internal (not served here); no job reaches it, so it does nothing.
     */
    override fun onComplete(task: Task<Any?>) {
    }

    /**
     * Copied from Firebase Sessions' event transformer, whose session event and JSON encoder are
     * library internals (not served here); no job reaches it, so it encodes nothing.
     */
    override fun apply(message: Any?): Any? {
        return ByteArray(0)
    }

    /**
     * Routes a message string by kind: 12 expects a d_2 target and uses its h field, and any other
     * kind expects an e_2 target and goes through c.h; the string is passed on unchanged.
     */
    override fun a(message: String?) {
        when (this.kind) {
            12 -> {
                (target as io.flutter.plugins.camera.d_2).h.b(message)
            }

            else -> {
                (target as io.flutter.plugins.camera.e_2).c.h.b(message)
            }
        }
    }

    /**
     * Copied from a Firebase component's deferred hand-off, whose holder is a library internal
     * (not served here); no job reaches it, so it does nothing.
     */
    override fun d(provider: B4.b<Any?>) {
    }

    /**
     * Completes at once when the manager already holds a database; otherwise it opens the
     * database, adds the index and completes. Locking on target makes concurrent subscribers on
     * the same manager wait, so only the first one that finds database null opens it.
     */
    override fun subscribe(emitter: io.reactivex.rxjava3.core.CompletableEmitter) = synchronized(target) {
        // The screens' queries and the sync reset from several threads; one of them opens it.
        val manager = target as DatabaseManager
        if (manager.database != null) {
            emitter.onComplete()
        } else {
            try {
                val storedName = manager.settings.getDatabaseName()
                // An empty stored name is replaced by the built-in fallback name; any non-empty
                // value is used as it is.
                val databaseName = if (storedName.length == 0) "fbt_HandOff_dev_db" else storedName
                // Nothing here sets a directory or encryption, so the database opens with default
                // configuration values.
                val configuration = DatabaseConfigurationFactory.newConfig()
                // The new database is stored on the manager before indexing, so it stays assigned
                // even if a later step throws.
                manager.database = Database(databaseName, configuration)
                // The field is read back into a local val because a mutable property cannot be
                // smart-cast to non-null.
                val database = manager.database
                if (database != null) {
                    val defaultCollection = database.defaultCollection
                    // When defaultCollection is null, the index step is skipped and the subscriber
                    // still completes.
                    if (defaultCollection != null) {
                        // One value index named TypeUnitActivityIndex covers these 27 document
                        // properties, with type first.
                        defaultCollection.createIndex(
                            "TypeUnitActivityIndex",
                            ValueIndexConfigurationFactory.newConfig(
                                "type", "id", "block_id", "block_name", "title", "unit_label", "activity_name",
                                "node_display_name", "agenda_users", "activity_status", "current_user_name", "floor",
                                "unit_type", "unit_id", "group_id", "unit_group_id", "property_id", "properties_list",
                                "attachment", "comments", "priority", "status", "candidate_users", "due_date",
                                "project_id", "module_id", "customer_id",
                            ),
                        )
                    }
                }
                // Success is signalled only after the index call returns.
                emitter.onComplete()
            } catch (exception: CouchbaseLiteException) {
                // Only CouchbaseLiteException is routed to the emitter; other exceptions propagate
                // out of subscribe.
                emitter.onError(exception)
            }
        }
    }
}
