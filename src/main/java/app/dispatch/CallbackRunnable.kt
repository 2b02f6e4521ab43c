package app.dispatch

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.impl.workers.ConstraintTrackingWorker
import taskui.TicketDetailsFragment
import io.flutter.plugins.camera.Messages
import java.io.Serializable
import java.util.concurrent.Callable

/**
 * Runs one action chosen by kind; casts fail only when run. Kinds not listed, negatives included,
 * fall to runIterableReflection.
 */
class CallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> runConsumerChain(target, argument)
            1 -> runAwareSnapshot(target, argument)
            2 -> runExpand(target, argument)
            3 -> runReturnTransactionFuture(target, argument)
            4 -> runSafeCompleterFuture(target, argument)
            5 -> runFinishViaDispatcherScope(target, argument)
            6 -> runClosePermanently(target, argument)
            7 -> runSafeCompleterFutureB(target, argument)
            8 -> runLifecycleWithRes(target, argument)
            9 -> runFunctionDispatcherEvent(target, argument)
            10 -> runBranchCloneParcel(target, argument)
            11 -> runNavigateWithPersist(target, argument)
            else -> runIterableReflection(target, argument)
        }
    }

    // 0
    private fun runConsumerChain(t: Any?, arg: Any?) {
        // Copied library branch (a component's listener hand-off) that no job reaches; its types
        // are library internals with no public API, so it does nothing here.
    }

    // 1
    private fun runAwareSnapshot(t: Any?, arg: Any?) {
        // Copied branch of Firebase's scheduled-future completer (package-private in
        // firebase-common, no public API); no job reaches it, so it does nothing here.
    }

    // 2
    private fun runExpand(t: Any?, arg: Any?) {
        // Copied library branch (an event handed to a library listener) that no job reaches; its
        // types are library internals with no public API, so it does nothing here.
    }

    // 3
    private fun runReturnTransactionFuture(t: Any?, arg: Any?) {
        // Copied library branch (rollout assignments written by a library store's internals) that
        // no job reaches; no public API does it, so it does nothing here.
    }

    // 4
    private fun runSafeCompleterFuture(t: Any?, arg: Any?) {
        val cam = t as Camera2CameraControl
        val completer = arg as CallbackToFutureAdapter.Completer<*>
        Camera2CameraControl.g(cam, completer)
    }

    // 5
    private fun runFinishViaDispatcherScope(t: Any?, arg: Any?) {
        val request = t as TakePictureRequest
        val exception = arg as ImageCaptureException
        TakePictureRequest.a(request, exception)
    }

    // 6
    private fun runClosePermanently(t: Any?, arg: Any?) {
        val repo = t as CameraRepository
        val ci = arg as CameraInternal
        CameraRepository.a(repo, ci)
    }

    // 7
    private fun runSafeCompleterFutureB(t: Any?, arg: Any?) {
        val val0 = t as LiveDataObservable<*>
        val comp = arg as CallbackToFutureAdapter.Completer<*>
        LiveDataObservable.c(val0, comp)
    }

    // 8
    private fun runLifecycleWithRes(t: Any?, arg: Any?) {
        // Room's query-callback hand-off: QueryInterceptorDatabase is internal to Room, so this
        // copied branch (no job reaches it) does nothing here.
    }

    // 9
    private fun runFunctionDispatcherEvent(t: Any?, arg: Any?) {
        val strat = t as Messages.q_2<Any?>
        strat.a(arg)
    }

    // 10
    private fun runBranchCloneParcel(t: Any?, arg: Any?) {
        // WorkManager's ConstraintTrackingWorker lambda works on the worker's private state (no
        // public API); this copied branch, which no job reaches, does nothing here.
    }

    // 11
    private fun runNavigateWithPersist(t: Any?, arg: Any?) {
        val fragment = t as TicketDetailsFragment
        val q = arg as String
        // The error shows arg itself, and currentQuery is then reset to an empty string.
        fragment.navigationProvider.showError(q)
        fragment.currentQuery = ""
    }

    // default
    private fun runIterableReflection(t: Any?, arg: Any?) {
        // Copied library branch (a plugin's reply adapter) that no job reaches; its type is a
        // library internal with no public API, so it does nothing here.
    }
}
