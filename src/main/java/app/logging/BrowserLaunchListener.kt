/*
 * Plays three roles, chosen by constructor and the kind value, all sharing the untyped first and
 * second fields. As a task listener it opens the resolved URI. A failed task or a missing browser
 * goes to zzadv.zzb. A device without a Custom Tabs service gets a plain VIEW intent, and any
 * other device gets a default Custom Tab. As an Rx function it either merges map data into a
 * ticket and saves it (kind 2), or parses property lists into the list held in first and observes
 * them in the database.
 */
package app.logging

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import io.reactivex.rxjava3.functions.Function
import app.repository.EntityType
import app.repository.ProjectRepositoryImpl
import app.repository.PropertyTypeToken
import app.rx.ResponseUtils
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.project.screens.ticket.TicketHomeFlutterViewModel
import com.google.android.gms.internal.firebase_auth_api.zzadv
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.GenericIdpActivity

/**
 * Opens the URL of a completed task in a custom tab or a browser, and maps ticket and
 * property data for the repositories.
 */
class BrowserLaunchListener : OnCompleteListener<Uri>, Function<Any, Any> {

    /**
     * Selects the branch in apply; the no-argument constructor sets 1, which apply treats like any
     * value other than 2.
     */
    val kind: Int
    var first: Any? = null
    var second: Any? = null

    constructor() {
        kind = 1
    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Requires first to be a non-null list; any other value makes the cast throw.
     */
    fun hasItems(): Boolean {
        val items = first as List<*>
        return items.isEmpty().not()
    }

    override public fun apply(param: Any): Any {
        when (kind) {
            2 -> {
                var ticket = param as Ticket
                val newTicket = Ticket(this.first as Map<String, Any>)
                ticket.copyFrom(newTicket)
                return (second as com.cytatec.handoff.project.screens.ticket.TicketHomeFlutterViewModel).projectRepository.saveTicket(
                    ticket
                )
            }
            else -> {
                // The list in first is appended to, not replaced, so properties added by earlier
                // calls on the same instance stay in it and get cache keys and are observed again.
                var propertyList = first as MutableList<Property>
                for (value in (param as Map<*, *>).values) {
                    (value as List<*>).forEach { valueItem ->
                        val element = ResponseUtils.createGson().toJsonTree(valueItem)
                        // Items that parse to null are skipped.
                        val property = ResponseUtils.createGson().fromJson<Property?>(element, PropertyTypeToken().type)
                        property?.let { property ->
                            propertyList.add(property)
                        }
                    }
                }

                val propertyListKeyList = mutableListOf<String>().apply {
                    propertyList.forEach { property ->
                        (second as ProjectRepositoryImpl).buildCacheKey(
                            property.propertyId,
                            EntityType.PROPERTY
                        ).let { value ->
                            this.add(value)
                        }
                    }
                }
                return (second as ProjectRepositoryImpl).database.observePropertiesByKeys(
                    propertyListKeyList
                )
            }
        }
    }

    override fun onComplete(task: Task<Uri>) {
        val activity = first as GenericIdpActivity
        val applicationId = second as String?
        if (!task.isSuccessful) {
            zzadv.zzb(activity, applicationId)
            return
        }
        // The probe intent carries no URI, so any activity that handles a bare VIEW action counts
        // as a browser.
        val info: ResolveInfo? = activity.packageManager
            .resolveActivity(Intent("android.intent.action.VIEW"), 0)
        if (info == null) {
            zzadv.zzb(activity, applicationId)
            // No supported browser installed
            return
        }
        val activities = activity.packageManager
            .queryIntentServices(
                Intent("android.support.customtabs.action.CustomTabsService"),
                /* flags= */0
            )
        // Reached only after the success check, so the task.result reads below cannot hit the
        // exception Task.getResult raises for a failed task.
        if (activities == null || activities.isEmpty()) {
            // No custom tab capable application installed
            val intent =
                Intent("android.intent.action.VIEW", task.result)
            intent.putExtra("com.android.browser.application_id", applicationId)
            // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it;
            // NEW_TASK starts it in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            return
        }
        // A builder with no options gives a Custom Tab with default styling.
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(activity, task.result)

    }

}
