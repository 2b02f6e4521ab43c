/*
 * Static helpers that turn JSON strings into Couchbase-side models through the Gson instance from
 * ResponseUtils.createGson. The single-object parsers pass a type token and force a non-null
 * result. The flatten helpers serialize each map's values collection with Gson, read that text
 * back as a typed list, and concatenate every map's list into one ArrayList.
 */
package app.repository

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.cb.GroupedActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.network.utils.Optional
import app.rx.ResponseUtils

object CouchbaseParser {
    @JvmStatic
    fun unwrapOptionalBoolean(v: Optional<*>): Boolean =
        if (v.hasValue()) v.value as Boolean else false

    @JvmStatic
    fun parseActivity(json: String): CouchbaseActivity {
        // Gson returns null for empty input, and the !! turns that into a NullPointerException
        // instead of a null activity.
        return ResponseUtils.createGson().fromJson<CouchbaseActivity>(json, CouchbaseActivityEntryType().type)!!
    }

    @JvmStatic
    fun flattenActivities(activitiesNow: List<MutableMap<String, String>>): ArrayList<CouchbaseActivity?> {
        val activities = ArrayList<CouchbaseActivity?>()
        activitiesNow.forEach {
            val tempActivity = ResponseUtils.createGson().fromJson<List<CouchbaseActivity>?>(ResponseUtils.createGson().toJson(it.values), CouchbaseActivityListType().type)
            // A map whose values parse to null adds nothing. Lists are appended in input order, so
            // an empty input list yields an empty ArrayList.
            tempActivity?.let { activity ->
                activities.addAll(activity)
            }
        }
        return activities
    }

    @JvmStatic
    fun flattenGroups(groupedNow: List<MutableMap<String, String>>): ArrayList<GroupedActivity?> {
        val grouped = ArrayList<GroupedActivity?>()
        groupedNow.forEach {
            val tempActivity = ResponseUtils.createGson().fromJson<List<GroupedActivity>?>(ResponseUtils.createGson().toJson(it.values), GroupedActivityListType().type)
            tempActivity?.let { groups ->
                grouped.addAll(groups)
            }
        }
        return grouped
    }

    @JvmStatic
    fun parseCustomer(pdMap: String): Customer {
        return ResponseUtils.createGson().fromJson<Customer>(pdMap, CustomerTypeToken().type)!!
    }

    @JvmStatic
    fun parseSnag(json: String): Snag {
        return ResponseUtils.createGson().fromJson<Snag>(json, SnagType().type)!!
    }

    @JvmStatic
    fun flattenTickets(ticketLists: List<MutableMap<String, String>>): ArrayList<Ticket?> {
        val tickets = ArrayList<Ticket?>()
        ticketLists.forEach {
            // Same flattening as flattenActivities, with the Ticket list token as the target type.
            val temp = ResponseUtils.createGson().fromJson<List<Ticket>?>(ResponseUtils.createGson().toJson(it.values), TicketListTypeToken().type)
            temp?.let { els ->
                tickets.addAll(els)
            }
        }
        return tickets
    }
}
