/*
 * Builds one page of ticket search results as SQL++ text. The query starts from a fixed
 * type/project/module/customer scope, then adds optional filter clauses chosen from
 * TicketSearchProjection, an ORDER BY picked by sortType, and LIMIT 10 at the given offset. Each
 * optional clause appended in the first half has a binding set under the same condition in the
 * second half. Changing one without the other leaves a placeholder unbound or a parameter unused.
 */
package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.Database
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.cytatec.handoff.models.ticket.TicketSearchProjection

class TicketSearchQuery<T : Any, R : Any>(
    private val filter: TicketSearchProjection, private val offset: Int, private val context: HandoffRepository
) : Function<T, R> {
    override fun apply(o: T): R {
        val database = o as Database
        var query = StringBuilder("SELECT * ")
        query.append("FROM `${database.name}` as ticket_db ")
        query.append("WHERE ticket_db.type = \$type AND ticket_db.project_id = \$project_id AND ticket_db.module_id = \$module_id AND ticket_db.customer_id = \$customer_id ")
        // Title, priority and status_title are joined with "_" and lowercased, and filter.query is
        // lowercased when bound, so the match is a case-insensitive substring test. For example,
        // "High" becomes "high" and matches "pump_high_open".
        if (filter.query != null) query.append("AND CONTAINS(LOWER(ticket_db.title || \"_\" || ticket_db.priority || \"_\" || ticket_db.status_title ), \$query) ")

        // assignToMe takes precedence, and assigneeFilter is ignored when it is set. Otherwise
        // each assignee gets its own placeholder, assigneeFilter_0, assigneeFilter_1 and so on,
        // and the clauses are ANDed. For example, ["a", "b"] keeps only tickets assigned to both
        // users.
        if (filter.assignToMe) query.append("AND ARRAY_CONTAINS(ticket_db.current_assignee, \$agendaUser) ")
        else if (filter.assigneeFilter.isNotEmpty()) filter.assigneeFilter.forEachIndexed { index, _ ->
            query.append("AND ARRAY_CONTAINS(ticket_db.current_assignee, \$assigneeFilter_$index) ")
        }

        // The list filters are any-of tests: the ticket's field must equal one of the bound
        // values.
        if (filter.priorityFilter.isNotEmpty()) query.append("AND ARRAY_CONTAINS(\$priorityFilter, ticket_db.priority) ")

        if (filter.createdByFilter.isNotEmpty()) query.append(
            "AND ARRAY_CONTAINS(\$createdByFilter, ticket_db.initiated_by) "
        )

        if (filter.requestTypeFilter.isNotEmpty()) query.append(
            "AND ARRAY_CONTAINS(\$requestTypeFilter, ticket_db.type_name) "
        )

        if (filter.statusFilter.isNotEmpty()) query.append("AND ARRAY_CONTAINS(\$statusFilter, ticket_db.status_title) ")

        // An empty view or "allTickets" means no view restriction; both the clause and its binding
        // are skipped.
        if (filter.filteredView.isNotEmpty() && filter.filteredView != "allTickets") query.append("AND ARRAY_CONTAINS(ticket_db.filteredViews, \$filterView) ")

        // Sort types 1 to 6 select the orders below; any other value falls back to the most
        // recently updated first.
        query.append(
            when (filter.sortType) {
                1 -> "ORDER BY ticket_db.title ASC "
                2 -> "ORDER BY ticket_db.title DESC "
                3 -> "ORDER BY ticket_db.priority ASC "
                4 -> "ORDER BY ticket_db.status ASC "
                5 -> "ORDER BY ticket_db.created_at DESC "
                6 -> "ORDER BY ticket_db.due_date ASC "
                else -> "ORDER BY ticket_db.last_updated DESC "
            }
        )
        // The page size is fixed at 10 and offset counts rows to skip. An offset of 20 returns
        // rows 21 to 30, so callers should advance it in steps of 10.
        query.append("LIMIT 10 OFFSET $offset")

        val assetQuery = database.createQuery(query.toString())
        val parameters = Parameters()
        parameters.setString("type", "ticket")
        parameters.setString("project_id", context.handoffPref.accountName)
        parameters.setString("module_id", context.handoffPref.userRole)
        parameters.setString("customer_id", context.handoffPref.currencyCode)
        // The !! is reached only after the null check on the same property.
        if (filter.query != null) parameters.setString("query", filter.query?.lowercase()!!)

        if (filter.assignToMe) parameters.setString("agendaUser", context.handoffPref.userId)
        else if (filter.assigneeFilter.isNotEmpty()) filter.assigneeFilter.forEachIndexed { index, item ->
            parameters.setString("assigneeFilter_$index", item)
        }
        if (filter.createdByFilter.isNotEmpty()) parameters.setArray(
            "createdByFilter", MutableArray().apply { filter.createdByFilter.forEach { this.addString(it) } }
        )

        if (filter.requestTypeFilter.isNotEmpty()) parameters.setArray(
            "requestTypeFilter", MutableArray().apply { filter.requestTypeFilter.forEach { this.addString(it) } }
        )


        if (filter.priorityFilter.isNotEmpty()) parameters.setArray(
            "priorityFilter", MutableArray().apply { filter.priorityFilter.forEach { this.addString(it) } }
        )

        if (filter.statusFilter.isNotEmpty()) parameters.setArray(
            "statusFilter", MutableArray().apply { filter.statusFilter.forEach { this.addString(it) } }
        )


        if (filter.filteredView.isNotEmpty() && filter.filteredView != "allTickets") parameters.setString(
            "filterView", filter.filteredView
        )

        // Every placeholder in the text must be bound before execute.
        assetQuery.parameters = parameters

        return assetQuery.execute().allResults() as R
    }
}
