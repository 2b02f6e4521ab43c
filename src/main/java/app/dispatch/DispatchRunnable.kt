package app.dispatch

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
        // Copied branch of Firebase components' lazy set (package-private, no public API); no job
        // reaches it, so it does nothing here.
    }

    // kind 1
    private fun runCompleter(target: Any?, argument: Any?) {
        // Copied branch of Firebase's scheduled-future completer (package-private in
        // firebase-common, no public API); no job reaches it, so it does nothing here.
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
        // WorkManager's WorkForegroundRunnable lambda works on the runnable's private worker (no
        // public API); this copied branch, which no job reaches, does nothing here.
    }

    // kind 8
    private fun runFailureShim(target: Any?, argument: Any?) {
        val l = target as e4.c_2.a_2
        l.a(argument as String)
    }


    // kind 9
    private fun runStrictModeCard(target: Any?, argument: Any?) {
        // FragmentStrictMode hands the violation to the policy's listener, which is internal to
        // the fragment library; this copied branch, which no job reaches, does nothing here.
    }

    // kind 2
    private fun runCompleterPair(target: Camera2CameraControl, argument: CallbackToFutureAdapter.Completer<*>) {
        Camera2CameraControl.d(target, argument)
    }

    // kind 7
    private fun runChangesConsumer(target: Any?, argument: Any?) {
        // Copied library branch (a changes consumer of library internals) that no job reaches; no
        // public API does it, so it does nothing here.
    }

    // kind 10
    private fun runToastPair(target: Any?, argument: Any?) {
        val showWithRes = target as Pair<*, *>
        val context = argument as FragmentActivity
        // showWithRes.first must be a Boolean and second a CharSequence, or the casts throw.
        val show = showWithRes.first as Boolean
        val value = showWithRes.second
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
        // Copied library branch (a library task run for a completion source) that no job
        // reaches; its callable is a library internal with no public API, so it does nothing here.
    }
}
