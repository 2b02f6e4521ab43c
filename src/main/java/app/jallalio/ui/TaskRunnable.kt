/*
 * Runs one deferred action, chosen by kind, on a target cast to the type that kind expects. Kind 2
 * initialises the proxy and, on API 29 and above, sends the current retention flag over IPC only
 * when the stored flag is missing or differs, passing the outcome to a listener built with the
 * context and flag. Kinds 1 and 3 through 13 each make a single call on or with their target, and
 * any other kind deletes unsent Crashlytics reports and completes the given task source with the
 * outcome. The private extension below writes pending keys to the metadata store.
 */
package app.jallalio.ui

import android.os.Build
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.CameraStateRegistry
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.InvalidationTracker
import androidx.room.QueryInterceptorDatabase
import androidx.room.RoomTrackingLiveData
import app.agenda.callbacks.ProjectAgendaFragment
import app.callbacks.ActionListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import jobs.JobRunner
import metadata.KeyValueMetadata
import proxy.ProxyInitializer
import proxy.ProxyPreferences
import proxy.ProxyRetentionListener
import rpc.IpcClient
import rpc.IpcRequest

/**
 * A target whose type does not match kind throws ClassCastException at the cast.
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // nothing to run for this kind
            }
            1 -> {
                ActionListener.ActionDefaults.hideDefault((target as ProjectAgendaFragment).getNavigationProvider(), null, 3)
            }
            2 -> {
                val messaging = target as FirebaseMessaging
                val context: Context = messaging.c
                ProxyInitializer.initialize(context)
                val retain = messaging.g()
                // Below API 29 the retention sync is skipped and only the final check after it
                // runs.
                if (Build.VERSION.SDK_INT >= 29) {
                    val preferences: SharedPreferences = ProxyPreferences.getPreferences(context)
                    // only sync the retention flag when it is missing or has changed
                    if (!preferences.contains("proxy_retention")
                        || preferences.getBoolean("proxy_retention", false) != retain
                    ) {
                        val rpc = messaging.d.c
                        val task: Task<Void>
                        // A service reporting a version below this threshold gets an already
                        // failed task with SERVICE_NOT_AVAILABLE, so the success listener never
                        // runs.
                        if (rpc.versionInfo.serviceVersion() >= 241100000) {
                            val bundle = Bundle()
                            bundle.putBoolean("proxy_retention", retain)
                            val client = IpcClient.getInstance(rpc.context)
                            // The id is drawn under the client's lock so concurrent senders never
                            // share one; the post-increment yields the value before increasing it.
                            val requestId = synchronized(client) { client.nextRequestId++ }
                            // The request bundle carries the flag under the same proxy_retention
                            // key checked in the stored preferences.
                            task = client.send(IpcRequest(requestId, 4, bundle))
                        } else {
                            task = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
                        }
                        task.addOnSuccessListener(androidx.credentials.a_2(), ProxyRetentionListener(context, retain))
                    }
                }
                if (messaging.g()) {
                    messaging.e()
                }
            }
            3 -> {
                (target as JobRunner.Job).boop()
            }
            4 -> {
                (target as KeyValueMetadata.KeysHolder).deliverPendingResult()
            }
            5 -> {
                (target as Toolbar).collapseActionView()
            }
            6 -> {
                (target as CameraStateRegistry.OnOpenAvailableListener).onOpenAvailable()
            }
            7 -> {
                SurfaceEdge.c(target as SurfaceEdge)
            }
            8 -> {
                BufferedAudioStream.a(target as BufferedAudioStream)
            }
            9 -> {
                Carousel.a(target as Carousel)
            }
            10 -> {
                ContentLoadingProgressBar.d(target as ContentLoadingProgressBar)
            }
            11 -> {
                (target as InvalidationTracker).onAutoCloseCallback()
            }
            12 -> {
                QueryInterceptorDatabase.B(target as QueryInterceptorDatabase)
            }
            13 -> {
                RoomTrackingLiveData.b(target as RoomTrackingLiveData)
            }
            else -> {
                // Any exception from deleting reports fails the task source instead of
                // propagating, so anyone waiting on its task gets either a result or an error.
                val tcs = target as TaskCompletionSource<Void?>
                try {
                    FirebaseCrashlytics.getInstance().deleteUnsentReports()
                    tcs.setResult(null)
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
        }
    }

}

/**
 * Clears the queued write, then under the holder's lock snapshots the keys only if they are marked
 * and clears the mark, so a repeated call writes nothing until the keys are marked again.
 */
private fun KeyValueMetadata.KeysHolder.deliverPendingResult() {
    val outer = this
    outer.queuedWrite.set(null)
    var pendingResult: Map<String, String>? = null
    synchronized(outer) {
        if (outer.keys.isMarked) {
            pendingResult = outer.keys.reference.snapshot()
            outer.keys.set(outer.keys.reference, false)
        }
    }
    // The store write runs outside the synchronized block and is skipped when nothing was marked.
    pendingResult?.let { keys ->
        val metadata = outer.owner
        metadata.store.writeKeys(metadata.sessionId, keys, outer.isInternal)
    }
}
