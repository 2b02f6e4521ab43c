package app.dispatch

import K3.p_2
import L3.m_2
import android.widget.Toast
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.ImageProxy
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.processing.SurfaceProcessorWithExecutor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.window.area.RearDisplaySessionImpl
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.area.WindowAreaSession
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import app.ticket.attachments.AttachmentsFragment
import com.cytatec.handoff.models.ticket.FileAttachment
import com.google.android.gms.tasks.TaskCompletionSource
import g4.N_2

/**
 * Runs one action chosen by kind. Each action casts target and argument to the types it expects,
 * so a mismatched pair fails with ClassCastException only when run, not when built.
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        // Any other kind, negatives included, runs runFinishSource.
        when (kind) {
            0 -> runAppended(target, argument)
            1 -> runCompleter(target, argument)
            2 -> runCompleterPair(target as Camera2CameraControl, argument as CallbackToFutureAdapter.Completer<*>)
            3 -> runTakeComplete(target as TakePictureRequest, argument as ImageProxy)
            4 -> {
                val p = target as SurfaceProcessorWithExecutor
                SurfaceProcessorWithExecutor.a(p, argument as SurfaceOutput)
            }

            5 -> runRearDisplayDeviceConsumer(target, argument)
            6 -> runSettableForeground(target, argument)
            7 -> runChangesConsumer(target, argument)
            8 -> runFailureShim(target, argument)
            9 -> runStrictModeCard(target, argument)
            10 -> runToastPair(target, argument)
            11 -> runAttachmentsUpdate(target, argument)
            else -> runFinishSource(target, argument)
        }
    }


    // kind 0
    @Suppress("UNCHECKED_CAST")
    private fun runAppended(target: Any?, argument: Any?) {
        val info = target as p_2<Any?>
        val tail = argument as B4.b<Any?>
        // b is checked and the tail added under info's lock, so these two steps are atomic for any
        // code that also locks info. Until b is set, tails are queued in a.
        synchronized(info) {
            val completed = info.b
            if (completed == null) {
                info.a.add(tail)
            } else {
                // tail.get() runs while the lock is still held.
                completed.add(tail.get())
            }
        }
    }

    // kind 1
    private fun runCompleter(target: Any?, argument: Any?) {
        val r = target as Runnable
        // Only Exception goes to the future; an Error thrown by r escapes run().
        try {
            r.run()
        } catch (t: Exception) {
            (argument as m_2.b as m_2.a).`this$0`.setException(t)
        }
    }

    // kind 3
    private fun runTakeComplete(target: TakePictureRequest, argument: ImageProxy) {
        TakePictureRequest.c(target, argument)
    }

    // kind 5
    private fun runRearDisplayDeviceConsumer(target: Any?, argument: Any?) {
        val session = argument as WindowAreaSession as RearDisplaySessionImpl
        val consumer = target as WindowAreaControllerImpl.RearDisplaySessionConsumer
        WindowAreaControllerImpl.RearDisplaySessionConsumer.a(consumer, session)
    }

    // kind 6
    private fun runSettableForeground(target: Any?, argument: Any?) {
        val startWork = target as WorkForegroundRunnable
        val future = argument as SettableFuture<*>
        WorkForegroundRunnable.a(startWork, future)
    }

    // kind 8
    private fun runFailureShim(target: Any?, argument: Any?) {
        val l = target as e4.c_2.a_2
        l.a(argument as String)
    }


    // kind 9
    private fun runStrictModeCard(target: Any?, argument: Any?) {
        val policy = target as FragmentStrictMode.Policy
        val v = argument as Violation
        FragmentStrictMode.b(policy, v)
    }

    // kind 2
    private fun runCompleterPair(target: Camera2CameraControl, argument: CallbackToFutureAdapter.Completer<*>) {
        Camera2CameraControl.d(target, argument)
    }

    // kind 7
    private fun runChangesConsumer(target: Any?, argument: Any?) {
        val pair = argument as H4.b
        val first = pair.a
        val consumer = target as N_2.b
        consumer.a(first)
    }

    // kind 10
    private fun runToastPair(target: Any?, argument: Any?) {
        val showWithRes = target as V6.g<*, *>
        val context = argument as FragmentActivity
        // showWithRes.a must be a Boolean and b a CharSequence, or the casts throw.
        val show = showWithRes.a as Boolean
        val value = showWithRes.b
        if (show) {
            Toast.makeText(context, value as CharSequence, Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(context, value as CharSequence, Toast.LENGTH_SHORT).show()
    }

    // kind 11
    private fun runAttachmentsUpdate(target: Any?, argument: Any?) {
        val fragment = target as AttachmentsFragment
        val att = argument as FileAttachment
        val adapter = fragment.mAdapter
        // The row is found with equals() in adapter.attachments, so att must match an entry there.
        adapter.notifyItemChanged(adapter.attachments.indexOf(att))
    }

    // fallback default
    private fun runFinishSource(target: Any?, argument: Any?) {
        @Suppress("UNCHECKED_CAST")
        val tcs = argument as TaskCompletionSource<Any?>
        val callable = target as r6.k
        // The callable's result is discarded, so the task completes with null on success. An Error
        // is not caught.
        try {
            callable.b()
            val result: Unit? = null
            tcs.setResult(result)
        } catch (ex: Exception) {
            tcs.setException(ex)
        }
    }
}
