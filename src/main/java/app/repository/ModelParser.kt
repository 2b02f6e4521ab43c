package app.repository

import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.network.utils.Optional
import app.rx.ResponseUtils

/**
 * Stateless helpers. Every parse builds a fresh Gson through ResponseUtils.createGson().
 */
object ModelParser {
    /**
     * Unwrap an optional boolean, false when it holds no value.
     */
    @JvmStatic
    fun unwrapOptional(v: Optional<*>): Boolean =
        if (v.hasValue()) v.value as Boolean else false

    /**
     * Create an ActivityTypeModel from the given map.
     */
    @JvmStatic
    fun mapActivityType(attrs: Map<String, String>): ActivityTypeModel =
        ActivityTypeModel(attrs)

    /**
     * Flatten the JSON lists of TicketDefinition held in each map's values.
     */
    @JvmStatic
    fun flattenTicketLists(ticketsNow: List<MutableMap<String, String>>):
            ArrayList<TicketDefinition?> {
        val temp = ArrayList<TicketDefinition?>()
        ticketsNow.forEach {
            // The map's values are re-serialized as one JSON array and parsed back. Keys are
            // dropped, and the order follows the map's iteration order.
            val tempTickets =
                ResponseUtils.createGson()
                    .fromJson<List<TicketDefinition>?>(
                        ResponseUtils.createGson().toJson(it.values),
                        TicketDefinitionListTypeToken().type
                    )
            // Lists from all maps are appended in input order. An empty input gives an empty
            // result.
            tempTickets?.let { list -> temp.addAll(list) }
        }
        return temp
    }

    /**
     * Check if a collection is non-empty.
     */
    @JvmStatic
    fun isNonEmpty(collection: Collection<*>): Boolean =
        !collection.isEmpty()

    /**
     * Parse a single TicketDefinition from JSON.
     */
    @JvmStatic
    fun parseTicketDefinition(pdMap: String): TicketDefinition =
        ResponseUtils.createGson()
            .fromJson<TicketDefinition>(pdMap, TicketDefinitionType().type)!!
}
