package app.bridge2

import Q3.B_2
import Q3.T_2
import Q3.y_2
import app.attachment.AttachmentFragment
import com.couchbase.lite.MessageEndpointListener
import com.couchbase.lite.internal.core.C4Replicator
import com.couchbase.lite.internal.core.C4ReplicatorStatus
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.AbstractMap
import java.util.Objects

/**
 * Same shape as ViewActionRunnable, with kind last.
 */
class CrashlyticsActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val executorService = first as L3.l
                val completer = third as L3.m_2.b
                val runnable = second as Runnable
                val task = K3.h(1, runnable, completer)
                executorService.a.execute(task)
            }

            1 -> {
                val controller: Q3.s_2 = (first as y_2).h
                // Thread and time are taken when run() executes, and are recorded with the event.
                val currentThread: Thread = Thread.currentThread()
                val currentTimeMillis: Long = System.currentTimeMillis()
                val exceptionHandler: B_2? = controller.n
                // Nothing is recorded while exceptionHandler.e is set. A null handler counts as
                // not set.
                if (exceptionHandler == null || !exceptionHandler.e.get()) {
                    // Integer division truncates: 1700000000999 ms gives 1700000000 s.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId: String? = controller.e()
                    // Without a session id the throwable is dropped.
                    if (sessionId != null) {
                        val keys = third as Map<String, String>?
                        val event = S3.c_2(sessionId, timestampSeconds, keys)
                        val reportingCoordinator: T_2 = controller.m
                        reportingCoordinator.e(second as Throwable?, currentThread, "error", event, false)
                    }
                }
            }

            2 -> {
                MessageEndpointListener.a(
                    first as MessageEndpointListener?,
                    second as C4Replicator?,
                    third as C4ReplicatorStatus?
                )
            }

            3 -> {
                val action = first as i7.l<Any?, Any?>
                val attachment = second as Map<*, *>
                val fragment = third as AttachmentFragment
                action.invoke(W6.A_2.r(V6.g("delete", attachment)))
                // Refresh runs only if action returns without throwing.
                fragment.getController().refresh()
            }

            4 -> {
                val appName = first as String?
                val enabled = second as Boolean?
                val completionSource = third as TaskCompletionSource<Void?>
                try {
                    val app = z3.e_2.g(appName)
                    // A null enabled throws here. The catch reports it through the source and no
                    // state changes.
                    val booleanValue: Boolean = enabled!!
                    app.b()
                    // Acts only when the value actually flips. Setting the current value again
                    // just completes the source. When the flag read below is true, this amounts to
                    // app.l(booleanValue).
                    if (app.e.compareAndSet(!booleanValue, booleanValue)) {
                        val backgrounded = com.google.android.gms.common.api.internal.b.e.a.get()
                        if (booleanValue && backgrounded) {
                            app.l(true)
                        } else if (!booleanValue && backgrounded) {
                            app.l(false)
                        }
                    }
                    completionSource.setResult(null)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            5 -> {
                val completionSource = second as TaskCompletionSource<Any?>
                val app = third as z3.e_2
                val plugin = first as q6.d_2
                try {
                    val map: AbstractMap<String, Any?> = q6.`d_2$a`()
                    app.b()
                    // The collection entry is added only for the app named "[DEFAULT]".
                    if (app.b_3 == "[DEFAULT]") {
                        map["isCrashlyticsCollectionEnabled"] = q6.d_2.b(plugin, z3.e_2.f())
                    }
                    completionSource.setResult(map)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            else -> {
                val arguments = second as Map<*, *>
                val completionSource = third as TaskCompletionSource<Any?>
                val plugin = first as q6.d_2
                try {
                    val enabledArgument = arguments["enabled"]
                    // A missing "enabled" throws here. The catch reports it, and the collection
                    // setting is left unchanged.
                    Objects.requireNonNull(enabledArgument)
                    val enabled = enabledArgument as Boolean?
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
                    val map: AbstractMap<String, Any?> = q6.c_2()
                    // The reported value is read back after the change, not taken from the
                    // argument.
                    map["isCrashlyticsCollectionEnabled"] = q6.d_2.b(plugin, z3.e_2.f())
                    completionSource.setResult(map)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
        }
    }
}
