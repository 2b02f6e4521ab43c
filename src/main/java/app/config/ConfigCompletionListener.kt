/*
 * One class implements five callback interfaces, and the meaning of its first and second fields
 * depends on which callback the caller invokes. In the remote-config path, ConfigFetchEmitter
 * registers it on the settings task with an owner and an emitter. On success, onComplete fetches
 * the remote values, chains the activation step and hands the outcome to MultiActionListener. The
 * other callbacks are separate paths. accept forwards a Long to a Couchbase Lite collection or
 * socket helper, d fans a value out to two listeners, e turns a Flutter channel reply into a call
 * on a result, and onConfigureTab builds a tower tab view.
 */
package app.config

import I4.l
import L3.q_2
import N4.g
import app.agenda.callbacks.ProjectAgendaFragment
import app.bridge.DispatchingContinuation
import app.bridge.DispatchingFailureListener
import app.bridge.DispatchingListener as ActivityResultHandler
import com.couchbase.lite.internal.core.C4Collection
import com.couchbase.lite.internal.core.C4Socket
import com.couchbase.lite.internal.sockets.CloseStatus
import com.couchbase.lite.internal.utils.Fn
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.TowerData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.flutter.plugins.camera.Messages
import y6.j_2
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import java.util.HashMap

class ConfigCompletionListener: OnCompleteListener<Void>,TabLayoutMediator.TabConfigurationStrategy,B4.a_2.a_3<Any?>,Fn.ConsumerThrows<Long, Exception>,X5.b.d_2{
    /**
     * Only accept reads kind. Every other callback ignores it and casts first and second to
     * whatever types that callback needs.
     */
    private val kind:Int
    private val first:Any?
    private val second:Any?
    constructor(kind:Int,first:Any?,second:Any?){
        this.kind= kind
        this.first= first
        this.second= second

    }
    /**
     * Kind 3 passes first as a collection and second as a string. Every other kind, including the
     * 0 used by ConfigFetchEmitter, passes first as a socket and second as a close status.
     */
    override fun accept(t: Long?) {
        when(kind){
            3->
                C4Collection.A(first as C4Collection?,second as String?, t)

            else-> C4Socket.e(first as C4Socket?, second as CloseStatus?, t)
        }

    }

    /**
     * The same value goes to first before second.
     */
    override fun d(b1: B4.b<Any?>) {
        (first as B4.a_2.a_3<Any?>).d(b1)
        (second as B4.a_2.a_3<Any?>).d(b1)
    }

    /**
     * A list reply with more than one element puts indices 0, 1 and 2 into a FlutterError as code,
     * message and details. A list with zero or one element calls result.a(). A reply that is not a
     * list passes Messages.a applied to second to result.b.
     */
    override fun e(reply: Any?) {
        val result = first as Messages.r_2
        if (reply is List<*>) {
            if (reply.size > 1) {
                val code = reply[0] as String?
                val message = reply[1] as String?
                val details = reply[2]
                result.b(Messages.FlutterError(details, code, message))
            } else {
                result.a()
            }
        } else {
            result.b(Messages.a(second as String?))
        }
    }

    /**
     * Only a successful settings task continues to the fetch. The owner and emitter are then
     * passed on unchanged to the next listener.
     */
    override fun onComplete(task: Task<Void>) {
        val owner = first as ConfigOwner
        val emitter = second as j_2<Any>
        if (task.isSuccessful) {
            // Settings are applied: fetch the remote values and activate them
            val remoteConfig = owner.remoteConfig
            val fetchHandler = remoteConfig.g
            val metadataClient = fetchHandler.g
            val minimumFetchInterval = metadataClient.a.getLong(
                "minimum_fetch_interval_in_seconds",
                com.google.firebase.remoteconfig.internal.c_2.i
            )
            // The headers map is copied, so adding the fetch-type header leaves the handler's own
            // map unchanged.
            val headers = HashMap(fetchHandler.h)
            headers["X-Firebase-RC-Fetch-Type"] =
                com.google.firebase.remoteconfig.internal.c_2.b.BASE.value + "/1"
            // The fetch continues the task returned by fetchHandler.e.b() on executor
            // fetchHandler.c. The activation step is chained onto the fetch's success on
            // remoteConfig.c. Completion, failure and cancellation each go to their own listener,
            // and every one of them holds the emitter.
            val fetchTask = fetchHandler.e.b()
                .continueWithTask(fetchHandler.c, g(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(q_2.INSTANCE, l())
            val activateEmitter = emitter
            fetchTask.onSuccessTask(remoteConfig.c, DispatchingContinuation(remoteConfig, 10))
                .addOnCompleteListener(MultiActionListener(owner, activateEmitter))
                .addOnFailureListener(DispatchingFailureListener(activateEmitter, 1))
                .addOnCanceledListener(ActivityResultHandler(activateEmitter, 2))
        } else {
            // A failed settings task sends an error to the emitter, and no fetch is started.
            emitter.onError(Throwable("config Setting initialization failure"))
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabLayoutView:View=
            LayoutInflater.from((first as ProjectAgendaFragment).requireContext()).inflate(R.layout.tab_text_count_layout, null)
        // position indexes the tower list directly, so it must be within the list's range. A null
        // list or a null entry leaves the name text empty and shows the count as the text "null".
        val towers = second as List<TowerData?>?
        tabLayoutView.findViewById<TextView>(R.id.tab_name)!!.text = towers?.get(position)?.blockName
        tabLayoutView.findViewById<TextView>(R.id.count)!!.text = towers?.get(position)?.activityCount.toString()
        tab.customView=tabLayoutView
    }

}
