/*
 * One class implements six callback interfaces, and its two fields take a different meaning in
 * each callback. In the remote-config path it follows ConfigCompletionListener. onComplete
 * receives the fetch-and-activate outcome and emits one map of every key to its value, each tagged
 * with where the value came from, and then completes the emitter. onMenuItemClick handles the
 * ticket watch popup: it swaps the action icon and hands an add-watcher or remove-watcher oplog to
 * the view model. The other callbacks do unrelated work. They relay a Flutter reply as
 * ConfigCompletionListener.e does, label notification tabs from a title list, and record map
 * entries in an event store.
 */
package app.config

import N4.l
import app.notifications.ui.NotificationListFragment
import com.cytatec.handoff.R
import com.cytatec.handoff.models.oplog.AddOrRemoveWatchersBundle
import com.cytatec.handoff.models.oplog.Oplog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.appcompat.widget.PopupMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.flutter.plugins.camera.Messages
import app.ticket.details.TicketDetailsFragment // the ticket screen whose watch popup this listens to
import y6.j_2
import java.util.HashMap
import java.util.HashSet

class MultiActionListener:OnCompleteListener<Void?>,TabLayoutMediator.TabConfigurationStrategy,B4.a_2.a_3<Any?>,PopupMenu.OnMenuItemClickListener,X5.b.d_2,t2.a_2.a_3<Any?>{
    private val first:Any?
    private val second:Any?
    constructor(first:Any?,second:Any?){

        this.first=first
        this.second= second

    }

    override fun d(b1: B4.b<Any?>) {
        val analyticsConnector = b1.get() as J3.b
        val handler = second as g4.N_2.b
        val executor = first as j4.b.a
        analyticsConnector.a(c4.b(executor, handler))
    }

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
     * Each map entry's Int value is widened to Long and passed along with its String key and the
     * INVALID_PAYLOD constant. A value that is not an Int throws a cast exception. The method
     * always returns null.
     */
    override fun execute(): Any? {
        val eventStore = first as r2.i_2
        for (entry in (second as Map<*, *>).entries) {
            eventStore.i.a(
                (entry.value as Int).toLong(),
                entry.key as String?,
                o2.c_2.a_2.INVALID_PAYLOD,
            )
        }

        return null
    }

    /**
     * ConfigCompletionListener registers this on the activation task, with the same owner and
     * emitter.
     */
    override fun onComplete(task: Task<Void?>) {
        val owner = first as ConfigOwner
        val emitter = second as j_2<Any>
        if (task.isSuccessful) {
            // Collect every key with its activated value, falling back to the default value
            val parameterHandler = owner.remoteConfig.h
            // The set merges keys from the activated cache and the defaults cache, so a key
            // present in both caches is visited only once.
            val keys = HashSet<String>()
            val activatedCache = parameterHandler.c
            keys.addAll(N4.i_2.c(activatedCache))
            val defaultsCache = parameterHandler.d
            keys.addAll(N4.i_2.c(defaultsCache))
            val values = HashMap<String, l>()
            for (key in keys) {
                val activatedValue = N4.i_2.d(activatedCache, key)
                val value: l
                // Activated values take precedence and are tagged 2, and only these also call
                // parameterHandler.b with the key. Otherwise a default value is tagged 1, and a
                // key with neither gets an empty string tagged 0. For example, a key found only in
                // the defaults cache with value "x" maps to l("x", 1).
                if (activatedValue != null) {
                    parameterHandler.b(key, activatedCache.c())
                    value = l(activatedValue, 2)
                } else {
                    val defaultValue = N4.i_2.d(defaultsCache, key)
                    value = if (defaultValue != null) l(defaultValue, 1) else l("", 0)
                }
                values[key] = value
            }
            // A copy of the map is emitted and the emitter is then completed, so each successful
            // completion delivers exactly one map.
            emitter.onNext(HashMap(values))
            emitter.onComplete()
        } else {
            emitter.onError(Throwable("fetch and activate task initialization failure"))
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tabLayoutView:View= LayoutInflater.from((this.first as NotificationListFragment).requireContext()).inflate(R.layout.tab_text_layout, null)

        // position must be a valid index into the title list. A null list or an out-of-range
        // position throws.
        tabLayoutView.findViewById<TextView>(R.id.tab_name)!!.text=(second as List<CharSequence?>)[position]
        tab.customView=tabLayoutView
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when(item.itemId){
            // Adding a watch switches the action icon to the remove-watch image before the add is
            // recorded. The remove branch below switches it back.
            R.id.add_watch_action->{

                (this.first as MenuItem).actionView?.findViewById<ImageView>(R.id.action_button)
                    ?.setImageResource(R.drawable.ic_remove_watch)

                (this.second as TicketDetailsFragment).apply {
                    viewModel.apply {

                        // A missing ticket or module id becomes an empty string. The watcher is
                        // always the current user id from preferences.
                        val oplogBundle = AddOrRemoveWatchersBundle(
                            opAction = "add_watcher",
                            ticketId = ticket?.id?:"",
                            moduleId = moduleDocument?.id?:"",
                            watcherId = handoffPref.getUserId()
                        )

                        val oplog = Oplog(
                            opId = generalUtils.generateId(),
                            bundle = oplogBundle
                        )
                        // The oplog goes straight to oplogInterface.onOplogApplied. It is not
                        // queued through an oplog processor as GetStartedAction does.
                        oplogInterface.onOplogApplied(oplog)
                    }

                }

            }

            // Mirrors the add branch, with the icons and opAction reversed.
            R.id.remove_watch_action->{

                (this.first as MenuItem).actionView?.findViewById<ImageView>(R.id.action_button)
                    ?.setImageResource(R.drawable.ic_add_watch)

                (this.second as TicketDetailsFragment).apply {
                    viewModel.apply {

                        val oplogBundle = AddOrRemoveWatchersBundle(
                            opAction = "remove_watcher",
                            ticketId = ticket?.id?:"",
                            moduleId = moduleDocument?.id?:"",
                            watcherId = handoffPref.getUserId()
                        )

                        val oplog = Oplog(
                            opId = generalUtils.generateId(),
                            bundle = oplogBundle
                        )
                        oplogInterface.onOplogApplied(oplog)
                    }

                }
            }
        }
        // True is returned for every item, including ids that match neither branch, which marks
        // the click as handled.
        return true
    }
}
