package app.dispatch

import L3.m_2
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.imagecapture.TakePictureRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.room.QueryInterceptorDatabase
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
        // Only the entry's key is used; its value is ignored.
        val entry = t as Map.Entry<*, *>
        val base = entry.key as y4.b
        base.a(arg as y4.a_2)
    }

    // 1
    private fun runAwareSnapshot(t: Any?, arg: Any?) {
        val item = t as Callable<*>
        val fut = arg as m_2.b
        // call()'s result or Exception completes the future. An Error is not sent to the future.
        try {
            val result: Any? = item.call()
            (fut as m_2.a).`this$0`.set(result)
        } catch (ex: Exception) {
            (fut as m_2.a).`this$0`.setException(ex)
        }
    }

    // 2
    private fun runExpand(t: Any?, arg: Any?) {
        // arg must actually be a Q4.c_2; the middle cast only widens.
        val query = arg as Q4.e_2 as Q4.c_2
        val target1 = t as Q4.f
        target1.a(query)
    }

    // 3
    private fun runReturnTransactionFuture(t: Any?, arg: Any?) {
        val source = t as S3.o_2
        val table = source.a
        val tail = source.c
        table.i(tail, arg as List<*>)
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
        val val0 = t as LiveDataObservable
        val comp = arg as CallbackToFutureAdapter.Completer<*>
        LiveDataObservable.c(val0, comp)
    }

    // 8
    private fun runLifecycleWithRes(t: Any?, arg: Any?) {
        val db = t as QueryInterceptorDatabase
        val detail = arg as String
        QueryInterceptorDatabase.D(db, detail)
    }

    // 9
    private fun runFunctionDispatcherEvent(t: Any?, arg: Any?) {
        val strat = t as Messages.q_2
        strat.a(arg)
    }

    // 10
    private fun runBranchCloneParcel(t: Any?, arg: Any?) {
        val worker = t as ConstraintTrackingWorker
        val diff = arg as n3.b
        ConstraintTrackingWorker.c(worker, diff)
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
        val row = arg as Map<*, *>
        val adapter = t as X5.d_2.a_2
        // row must also be Serializable at runtime, or this cast throws.
        adapter.c(row as Serializable)
    }
}
