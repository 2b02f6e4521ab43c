/*
 * Runs one action chosen by kind, reading its inputs from three untyped slots whose meaning
 * changes with kind, so each branch casts them and a wrong type fails with ClassCastException.
 * Kinds 4, 5 and the default branch answer through a TaskCompletionSource: the result, or any
 * exception thrown inside the try, is set on it and run returns normally.
 */
package app.bridge2

import taskui.TicketDetailsFragment as AttachmentFragment
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.AbstractMap
import java.util.Objects

class CrashlyticsActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Firebase's delegating scheduled executor (package-private in firebase-common):
                // nothing is scheduled.
            }

            1 -> {
                // Crashlytics records the non-fatal throwable (its public API; the core's session
                // internals are not on the class path).
                FirebaseCrashlytics.getInstance().recordException(second as Throwable)
            }

            2 -> {
                // Couchbase Lite's message-endpoint status relay is not rebuilt: nothing is relayed.
            }

            3 -> {
                // Kind 3 calls the action with a one-entry map whose key is "delete" and whose
                // value is the attachment map. refreshState runs only after invoke returns, so an
                // exception from the action leaves the fragment unrefreshed and escapes run.
                val action = first as Function1<Any?, Any?>
                val attachment = second as Map<*, *>
                val fragment = third as AttachmentFragment
                action.invoke(mapOf(Pair("delete", attachment)))
                fragment.refreshState()
            }

            4 -> {
                // A null appName also throws at its !! inside the try, so it too ends as an
                // exception on the source.
                val appName = first as String?
                val enabled = second as Boolean?
                val completionSource = third as TaskCompletionSource<Void?>
                try {
                    // A null enabled throws here. The catch reports it through the source and no
                    // state changes. FirebaseApp's public setter does the flip.
                    FirebaseApp.getInstance(appName!!).setAutomaticResourceManagementEnabled(enabled!!)
                    completionSource.setResult(null)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            5 -> {
                // In this kind the first slot is never read.
                val completionSource = second as TaskCompletionSource<Any?>
                val app = third as FirebaseApp
                try {
                    val map: AbstractMap<String, Any?> = HashMap()
                    // FirebaseCrashlytics.getInstance serves the default app, so only an app named
                    // "[DEFAULT]" gets the flag; any other app gets an empty map as its result.
                    if (app.name == "[DEFAULT]") {
                        map["isCrashlyticsCollectionEnabled"] = FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled
                    }
                    completionSource.setResult(map)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }

            else -> {
                val arguments = second as Map<*, *>
                val completionSource = third as TaskCompletionSource<Any?>
                // A missing "enabled" entry makes requireNonNull throw, which is caught below, and
                // collection is left as it was.
                try {
                    val enabledArgument = arguments["enabled"]
                    Objects.requireNonNull(enabledArgument)
                    val enabled = enabledArgument as Boolean?
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
                    // The map holds the value read back after the set, not the argument, so it
                    // shows what Crashlytics reports holding.
                    val map: AbstractMap<String, Any?> = HashMap()
                    map["isCrashlyticsCollectionEnabled"] = FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled
                    completionSource.setResult(map)
                } catch (e: Exception) {
                    completionSource.setException(e)
                }
            }
        }
    }
}
