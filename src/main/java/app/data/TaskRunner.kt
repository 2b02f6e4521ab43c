/*
 * Packs three unrelated callbacks into one class. As an Rx Function it saves a Couchbase document,
 * runs a grouped activity query or loads a ticket's unit. As a Retrofit converter it parses a
 * response body with Gson, and as a Task listener it opens a URL. The kind field picks the apply()
 * branch, and receiver and payload hold the arguments that each use casts to its own types.
 */
package app.data

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import app.repository.ActivityRepository
import com.couchbase.lite.Database
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Query
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import com.google.android.gms.internal.firebase_auth_api.zzadv
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.internal.RecaptchaActivity
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException
import java.io.Reader

class TaskRunner : OnCompleteListener<Any?>, Function<Any, Any>, Converter<ResponseBody, Any?> {

     // Selects which behaviour of apply() this instance performs
     val kind: Int
     /**
      * Cast differently per use: the saved document's JSON text, an ActivityRepository, a
      * TicketDetailsViewModel, a Gson or a RecaptchaActivity.
      */
     var receiver: Any? = null
     /**
      * The partner argument: document id, SearchProjection, unit id, TypeAdapter or browser
      * application id.
      */
     var payload: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, receiver: Any?, payload: Any?) {
        this.kind = kind
        this.receiver = receiver
        this.payload = payload
    }

    constructor(payload: String?, receiver: String?) {
        this.kind = 1
        this.payload = payload
        this.receiver = receiver
    }

    constructor(source: Any?) {
        // Firebase Database's internal context (g4.f, its event target and "EventRaiser" logger):
        // that library's internals are not to be had here, and no job builds this kind.
        kind = 7
        receiver = source
    }

    override fun apply(db: Any): Any {
        when (kind) {
            1 -> {
                val database = db as Database
                // save() creates or replaces the document under that id, and the caller gets only
                // Unit.
                database.getDefaultCollection()!!.save((MutableDocument(payload as String?, receiver as String)))
                return Unit
            }
            2 -> {
                val database = db as Database
                val sb = StringBuilder()
                sb.append("SELECT activity_db.block_id, activity_db.block_name, ARRAY_AGG(activity_db.id) as activityIds, ARRAY_AGG(activity_db.unit_id) as unitIds ")
                sb.append("FROM `" + database.getName() + "` AS activity_db ")
                val repository = receiver as ActivityRepository
                val projection = payload as SearchProjection
                // Filters are appended after FROM and before GROUP BY, which keeps the query's
                // clause order; their placeholders must match the parameters set below.
                ActivityRepository.appendActivityFilters(repository, sb, projection)
                val q: Query = database.createQuery( sb.append("GROUP BY activity_db.block_name ")
                    .append("ORDER BY activity_db.block_name ASC")
                    .toString())
                q.setParameters(ActivityRepository.activityParameters(repository, projection))
                // Gives one row per block name, with the ids and unit ids of its activities
                // gathered into arrays.
                return q.execute().allResults()
            }
            else -> {
                // Every other kind expects a (ModuleDocument, Customer) pair, stores both on the
                // view model, and returns its observeUnit stream for the unit id in payload.
                val pair = db as Pair<*, *>
                (receiver as TicketDetailsViewModel).run {
                    moduleDocument = pair.first as ModuleDocument
                    customer = pair.second as Customer
                    return projectRepository
                        .observeUnit(payload as String)
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): Any? {
        val reader: Reader = value.charStream()
        val jsonReader = (receiver as Gson).newJsonReader(reader)
        try {
            val result = (payload as TypeAdapter<Any>).read(jsonReader)
            // Anything after the first JSON value is rejected rather than ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // Closes the body whether parsing succeeds or throws.
            value.close()
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val receiver = receiver as RecaptchaActivity
        val payload = payload as String?
        val browserIntent = Intent("android.intent.action.VIEW")
        // This is checked before the task result: if no app handles a bare VIEW intent, zzadv.zzb
        // receives the activity and payload instead.
        val resolveInfo = receiver.getPackageManager().resolveActivity(browserIntent, 0)
        if (resolveInfo == null) {
            zzadv.zzb(receiver, payload)
            return
        }
        // A failed task only logs, and nothing opens.
        if (!task.isSuccessful) {
            Log.e("TaskRunner", "Task did not complete successfully", task.exception)
            return
        }
        val bindCustomTabsService = receiver.getPackageManager().queryIntentServices(
            Intent("android.support.customtabs.action.CustomTabsService"), 0
        )
        // With no Custom Tabs service, a plain browser intent opens the task's Uri. The
        // application id extra lets the browser reuse one tab for this app, and NO_HISTORY keeps
        // the page out of the back stack.
        if (bindCustomTabsService == null || bindCustomTabsService.isEmpty()) {
            val browserIntent = Intent("android.intent.action.VIEW", task.getResult() as Uri?)
            browserIntent.putExtra("com.android.browser.application_id", payload)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            receiver.startActivity(browserIntent)
            return
        }
        // Otherwise the same flags go on a Custom Tab launch of that Uri.
        val intent = CustomTabsIntent.Builder().build()
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.launchUrl(receiver, task.getResult() as Uri)
    }
}
