/*
 * Packs many deferred actions into one Runnable: kind picks the branch when run is called, and
 * target and argument are cast to whatever that branch expects, so a mismatched pair fails with
 * ClassCastException only at run time. Several branches bridge blocking work into a
 * TaskCompletionSource, passing either the result or the exception into it. Others hand the pair
 * to a static helper on the target's class, or send a camera orientation event over a message
 * channel. Kinds 0, 2, 7 and 9 do nothing, and any kind not listed finishes a scheduler job.
 */
package app.util2

import android.app.job.JobParameters
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import androidx.camera.video.internal.audio.AudioSource
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import app.bridge2.Bridge
import app.config.MultiActionListener
import app.firebase.timestamp.PluginInstance
import app.upload.DispatchTask
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugins.camera.Messages
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import java.util.Collections

class TaskRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    /**
     * Must run on a worker thread, since Tasks.await blocks and throws when called on the main
     * thread. The first call only flips b_3; every later call first waits for
     * didReinitializeFirebaseCore. Each plugin instance then gets a DispatchTask of kind 7 on the
     * cached pool, and that task is awaited before the next one starts, so instances are handled
     * one at a time.
     */
    private fun collectPluginInstances() {
        val api = target as io.flutter.plugins.firebase.core.a_2
        val completer = argument as TaskCompletionSource<Any?>
        try {
            if (!api.b_3) {
                api.b_3 = true
            } else {
                Tasks.await(FlutterFirebasePluginRegistry.didReinitializeFirebaseCore())
            }
            val snapshot: ArrayList<PluginInstance>
            synchronized(PluginInstance.lock) {
                // Copying the values under PluginInstance.lock gives the loop a fixed list, so
                // registrations made meanwhile do not change this pass.
                snapshot = ArrayList(PluginInstance.instances.values)
            }
            val messages = ArrayList<GeneratedAndroidFirebaseCore.e_2>(snapshot.size)
            for (instance in snapshot) {
                val innerTcs = TaskCompletionSource<Any?>()
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchTask(api, instance, innerTcs, 7))
                messages.add(Tasks.await(innerTcs.getTask()) as GeneratedAndroidFirebaseCore.e_2)
            }
            // Results keep snapshot order; with no registered instances the completer gets an
            // empty list.
            completer.setResult(messages)
        } catch (exc: Exception) {
            // Any failure, including one rethrown by await from a plugin's task, ends the whole
            // collection and reaches the caller through the completer.
            completer.setException(exc)
        }
    }

    // Each kind runs a different deferred action on target with argument.
    override fun run() {
        // Negative kinds and kinds above 13 all take the else branch, which casts target to
        // JobInfoSchedulerService and reports the job finished without asking for a reschedule.
        when (kind) {
            // Copied library branch (a service's intent hand-off) that no job reaches; its target
            // type is not in the app, so it does nothing here.
            0 -> {}
            1->{
                // Blocks until the messaging token task settles, then passes its value or its
                // exception on to the completer.
                val completer = argument as TaskCompletionSource<Any?>
                val messaging = target as FirebaseMessaging
                try {
                    // The token through FirebaseMessaging's public getToken() task.
                    completer.setResult(Tasks.await(messaging.token))
                } catch (exc: Exception) {
                    completer.setException(exc)
                }
            }

            // Copied branch of Firebase components' deferred provider hand-off (library internals,
            // no public API); no job reaches it, so it does nothing here.
            2 -> {}

            3 ->{
                // A failure in the wrapped Runnable is recorded on the CompleterFuture's outer
                // completer and then rethrown, so both the waiting side and the thread running
                // this see it.
                val lisC = target as Runnable
                try {
                    lisC.run()
                } catch (exc: Exception) {
                    val innerAndroidTaskC42 = (argument as Bridge.CompleterFuture).outer

                    innerAndroidTaskC42.setException(exc)
                    throw exc
            }
            }

            // Kinds 4, 5, 6 and 8 pass target and argument unchanged to a static helper on the
            // target's own class.
            4 -> Camera2CameraControl.b(target as Camera2CameraControl, argument as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<*>)
            5 -> SurfaceProcessorWithExecutor.b(target as SurfaceProcessorWithExecutor, argument as SurfaceRequest)
            6-> AudioSource.i(target as AudioSource, argument as AudioSource.AudioSourceCallback)
            // Room's multi-instance invalidation callback: the client class is internal to Room, so
            // this copied branch (no job reaches it) does nothing here.
            7 -> {}

            8 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper, argument as WindowLayoutInfo)

            // Copied library branch (an event posted on a plugin's channel) that no job reaches;
            // its target type is not in the app, so it does nothing here.
            9 -> {}

            // trySetResult leaves an already completed source untouched instead of throwing, so a
            // late or repeated run does no harm.
            10 -> {
                (target as TaskCompletionSource<Any?>).trySetResult(argument)
            }

            11 -> {
                // Example: argument {id=7} reaches action as {delete={id=7}}; the attachment map
                // itself is passed, not copied.
                val action = target as Function1<Any?,Any?>
                val attachment = argument as Map<*,*>
                action.invoke(mapOf(Pair("delete", attachment)))
                return
            }
            12 -> {
                val target = target as io.flutter.plugins.camera.u_2

                val processes = argument as W5.j_2.e_2
                // Any orientation outside the four named ones falls back to PORTRAIT_UP.
                val platformOrientation =
                    when (processes) {
                        W5.j_2.e_2.PORTRAIT_UP -> Messages.h.PORTRAIT_UP
                        W5.j_2.e_2.PORTRAIT_DOWN -> Messages.h.PORTRAIT_DOWN
                        W5.j_2.e_2.LANDSCAPE_LEFT -> Messages.h.LANDSCAPE_LEFT
                        W5.j_2.e_2.LANDSCAPE_RIGHT -> Messages.h.LANDSCAPE_RIGHT
                        else -> Messages.h.PORTRAIT_UP
                    }

                val reply = io.flutter.plugins.camera.O_2()

                val api: Messages.c_2 = target.b
                val codec = Messages.d_2.d
                    val messenger = api.a as BinaryMessenger
                    val channelName: String = "dev.flutter.pigeon.camera_android.CameraGlobalEventApi.deviceOrientationChanged"
                    // A new channel is built on each run, using the fixed channel name and the
                    // codec from Messages.d_2.
                    val localChannel = BasicMessageChannel<Any?>(messenger, channelName, codec, null)

                    val toSend = Collections.singletonList(platformOrientation)
                    // The orientation is sent as a one-element list, and the channel's reply goes
                    // to MultiActionListener together with reply and the channel name.
                    localChannel.send(ArrayList(toSend)) { MultiActionListener(reply, channelName).e(it) }
            }

            // Blocks its thread until every plugin instance has answered.
            13 -> collectPluginInstances()

            else ->{
            (target as JobInfoSchedulerService).jobFinished(
                    argument as JobParameters,
                false)
            }
        }
    }
}
