/*
 * A single holder for two untyped values that serves as the callback for five unrelated
 * interfaces: tab configuration, a task continuation, a throwing function, an OkHttp authenticator
 * and a SyncGuard section. Each override casts first and second to the types it needs, so an
 * instance only works for the interface its values were chosen for, and a mismatch fails with
 * ClassCastException on the first call.
 */
package agenda.group.view

import android.view.LayoutInflater
import android.widget.TextView
import com.couchbase.lite.internal.core.C4Collection
import com.couchbase.lite.internal.replicator.AbstractCBLWebSocket
import com.couchbase.lite.internal.utils.Fn
import com.cytatec.handoff.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.google.firebase.remoteconfig.internal.d_2
import com.google.firebase.remoteconfig.internal.e_2
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import scheduling.EventUploader
import sync.SyncGuard
import transport.SendContext
import transport.SendContextImpl

/**
 * first and second are untyped, and their meaning depends on which interface method is invoked.
 */
class PairHolder(val first : Any, val second : Any) : TabLayoutMediator.TabConfigurationStrategy, Continuation<Any?, Any?>, Fn.FunctionThrows<Any?, Any?, Exception>, Authenticator, SyncGuard.Section {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Inflated without a parent, so the TabLayout supplies the layout params when the view is
        // set as the tab's custom view.
        val tabView = LayoutInflater.from((first as GroupedActivityFragment).requireContext()).inflate(R.layout.header, null)
        // second must be a list with at least one CharSequence entry per tab position, or the
        // index or the cast throws.
        tabView.findViewById<TextView>(R.id.tabName)!!.text =
           (second as List<*>)[position] as CharSequence
        tab.customView = tabView
    }

    /**
     * Ignores its task argument and reads the connection task from second; the outcome is reported
     * through calls on client, not through the returned task.
     */
    override fun then(task: Task<Any?>): Any? {
        val client = first as d_2
        @Suppress("UNCHECKED_CAST")
        val connectionTask = second as Task<HttpURLConnection>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed task turns into an IOException that is caught below, so responseCode stays
            // null.
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            // Paired with client.i(false) in the finally block, so the second call happens on
            // every path.
            client.i(true)
            val opened = connectionTask.result
            connection = opened
            val code = opened.responseCode
            responseCode = code
            if (code == 200) {
                // Only status 200 assigns c = 8, and it holds the client's lock while doing so.
                synchronized(client) {
                    client.c = 8
                }
                client.o.f(0, e_2.f)
                client.k(opened).c()
            }
        } catch (e: IOException) {
            // A failed connection is reported like any other unsuccessful status below.
        } finally {
            d_2.b(connection)
            client.i(false)
            // Retryable when no status was read at all, or when d_2.d accepts the code.
            val retryable = responseCode == null || d_2.d(responseCode)
            if (retryable) {
                // Passes the current time to client.l.
                client.l(Date(System.currentTimeMillis()))
            }
            // A non-retryable status other than 200 is reported as a server exception.
            if (!retryable && responseCode != 200) {
                val message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    responseCode
                )
                // connection is non-null here because responseCode is set only after the
                // connection is taken; a 403 uses the error stream as the detail text.
                val detail = if (responseCode == 403) d_2.f(connection!!.errorStream) else message
                val errorCode = FirebaseRemoteConfigException.a_2.UNKNOWN
                // responseCode is non-null here, because a null code makes the result retryable.
                client.g(FirebaseRemoteConfigServerException(responseCode!!, detail, 0))
            } else {
                // Covers status 200 and all retryable outcomes.
                client.h()
            }
        }
        // Returns a completed task with a null result whatever the outcome.
        return Tasks.forResult<Any?>(null)
    }

    override fun apply(t: Any?): Any? {
        // t must be a non-null Long, or the cast throws.
        return C4Collection.c(first as String, second as Runnable, t as Long)
    }

    override fun execute(): Any? {
       // second must actually be a SendContextImpl, not just any SendContext.
       return (first as EventUploader).store.loadEvents((second as SendContext) as SendContextImpl)
    }


    override fun authenticate(route: Route?, response: Response): Request? {
        // Passes the route and response through unchanged, together with the socket and the string
        // held in second.
        return (AbstractCBLWebSocket.a(first as AbstractCBLWebSocket, second as String, route, response))
    }

}
