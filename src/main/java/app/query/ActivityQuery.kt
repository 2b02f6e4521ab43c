/*
 * Builds a SQL++ query string for the Couchbase Lite database passed to apply. It binds the named
 * $ parameters from the constructor lists and from the repository's handoffPref, and returns every
 * matching activity row sorted by unit id. When agendaOnly is set, an extra clause and its two
 * bindings are added together, so the query text and the parameter setup must change in step.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters

class ActivityQuery<T : Any, R : Any>(
    private val agendaOnly: Boolean,
    private val context: HandoffRepository,
    private val activityTypeIds: List<String>,
    private val groupedIds: List<String>
) : Function<T, R> {
    override fun apply(o: T): R {
        // The RxJava input must be a Database, or the cast throws ClassCastException; its name is
        // spliced into the FROM clause.
        val database = o as Database
        var query = StringBuilder("SELECT * ")
        query.append("FROM `${database.name}` as activity_db ")
        query.append(
            "WHERE activity_db.type = \$type AND activity_db.property_id = \$property_id AND ARRAY_CONTAINS" +
                    "(\$activityTypeIds, activity_db.activity_type_id)" + " AND ARRAY_CONTAINS(\$groupedIds, activity_db.unit_group_id) "
        )
        // The base WHERE text ends with a space, so this clause can start directly with AND; the
        // ORDER BY appended next relies on its trailing space the same way.
        if (agendaOnly) query.append(
            "AND ARRAY_CONTAINS(activity_db.agenda_users, \$agendaUser) AND activity_db.activity_status = " + "\$activityStatus "
        )
        // LOWER makes the unit ordering case-insensitive.
        query.append("ORDER BY LOWER(activity_db.unit_id) ASC")

        val activityQuery = database.createQuery(query.toString())
        val parameters = Parameters()
        parameters.setString("type", "ACTIVITY".lowercase())
        parameters.setString("property_id", context.handoffPref.userEmail)
        // Each id becomes one element of the bound array; an empty activityTypeIds or groupedIds
        // list leaves nothing for ARRAY_CONTAINS to match, so no rows are returned.
        parameters.setArray("activityTypeIds", MutableArray().apply { activityTypeIds.forEach { this.addString(it) } })
        parameters.setArray("groupedIds", MutableArray().apply { groupedIds.forEach { this.addString(it) } })
        // These bindings exist only when the agenda clause was appended above.
        if (agendaOnly) {
            parameters.setString("agendaUser", context.handoffPref.userId)
            parameters.setString("activityStatus", "Active")
        }
        activityQuery.parameters = parameters

        // Unchecked cast: R must be the list type returned by allResults().
        return activityQuery.execute().allResults() as R
    }
}
