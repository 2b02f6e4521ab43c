/*
 * Collapses all tickets in the user's project/module/customer scope into one row. ARRAY_AGG
 * gathers their priorities, initiators, status titles, type names and process_variables.usersMap
 * values. With agendaFilter, only tickets assigned to the current user are counted, and the users
 * column is left out.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.Parameters

class TicketStatsQuery<T : Any, R : Any>(
    private val agendaFilter: Boolean, private val context: HandoffRepository
) : Function<T, R> {
    override fun apply(o: T): R {
        val database = o as Database
        val query = StringBuilder()

        if (agendaFilter) {
            // There is no GROUP BY, so every matched ticket feeds one result row; values are not
            // deduplicated here.
            query.append("SELECT ARRAY_AGG(ticket_db.priority) as priorities, ARRAY_AGG(ticket_db.initiated_by) as createdByUsers, ARRAY_AGG(ticket_db.status_title) as statuses, ARRAY_AGG(ticket_db.type_name) as requestTypes, ARRAY_AGG(ticket_db.process_variables.usersMap) as userMapList ")
        } else {
            // current_assignee is itself an array, so users comes back as an array of arrays.
            query.append("SELECT ARRAY_AGG(ticket_db.current_assignee) as users, ARRAY_AGG(ticket_db.priority) as priorities, ARRAY_AGG(ticket_db.initiated_by) as createdByUsers, ARRAY_AGG(ticket_db.status_title) as statuses, ARRAY_AGG(ticket_db.type_name) as requestTypes, ARRAY_AGG(ticket_db.process_variables.usersMap) as userMapList ")
        }

        query.append("FROM `${database.name}` as ticket_db ")
        // This WHERE text has no trailing space, which is why the agenda clause starts with a
        // leading space.
        query.append("WHERE ticket_db.type = \$type AND ticket_db.project_id = \$project_id AND ticket_db.module_id = \$module_id AND ticket_db.customer_id = \$customer_id")

        if (agendaFilter) {
            query.append(" AND ARRAY_CONTAINS(ticket_db.current_assignee, \$agendaUser)")
        }

        val ticketQuery = database.createQuery(query.toString())

        val parameters = Parameters()
        parameters.setString("type", "ticket")
        parameters.setString("project_id", context.handoffPref.accountName)
        parameters.setString("module_id", context.handoffPref.userRole)
        parameters.setString("customer_id", context.handoffPref.currencyCode)
        // The binding condition matches the clause added above; the two must stay paired.
        if (agendaFilter) {
            parameters.setString("agendaUser", context.handoffPref.userId)
        }
        ticketQuery.parameters = parameters

        return ticketQuery.execute().allResults() as R
    }
}
