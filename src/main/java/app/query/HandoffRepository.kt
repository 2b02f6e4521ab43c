/*
 * Answers the app's search and lookup calls by pairing a source Single from wrapper with a query
 * object, so the query runs only when that source emits. Each method passes its query object to
 * map, using either observeDocumentUpdates or observeLifecycle as the source. Query objects get
 * this repository so they can read handoffPref values such as user id, email or account name. The
 * companion holds the activity WHERE clause builder and its matching parameter builder.
 * ActivityPageQuery calls the filter builder while building the text and calls the parameter
 * builder once the text is complete.
 */
package app.query

import app.action.AssigneeUpdateAction
import app.callbacks.HandoffTaskAdapter
import app.logging.AppInfo
import app.logging.DataProcessor
import app.logging.FilterPayload
import app.logging.LoggingTaskAdapter
import app.logging.TaskFunction
import app.data.TaskRunner
import com.couchbase.lite.ArrayFunction
import com.couchbase.lite.Expression
import com.couchbase.lite.MutableArray
import com.couchbase.lite.Parameters
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import data.contracts.UserPreferences
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList

class HandoffRepository(
    val wrapper: ReplicationController,
    val handoffPref: UserPreferences
) : SearchRepository {

    companion object {
        // Builds the WHERE clause whose placeholders are filled by activityParameters.
        fun appendActivityFilters(repository: HandoffRepository, builder: StringBuilder, projection: SearchProjection) {
            // This base filter applies to every activity search. IS NOT MISSING drops documents
            // with no block_name field but keeps those where the field exists with a null value.
            builder.append("WHERE activity_db.type = \$activityType AND activity_db.property_id = \$property_id ")
            builder.append("AND activity_db.block_name IS NOT MISSING ")
            // A non-null blockName narrows the search to one block, and activityParameters binds
            // block_name under the same test.
            if (projection.blockName != null) {
                builder.append("AND activity_db.block_name = \$block_name ")
            }
            // The two branches use different status rules. Here activityStatus is an exact
            // equality, while in the other branch it is a case-insensitive inequality, and each
            // branch binds a different value to it.
            if (projection.forAgenda) {
                if (projection.query != null) {
                    // The search text is a substring match on label, name and display name joined
                    // by underscores. The query is lowercased when bound, so case is ignored. For
                    // example, "a-101" matches unit_label "A-101". Because the fields are joined,
                    // a query containing "_" can match across two fields.
                    builder.append("AND CONTAINS(LOWER(activity_db.unit_label || \"_\" || activity_db.activity_name || \"_\" || activity_db.node_display_name ), \$query) ")
                }
                builder.append("AND activity_db.unit_group_id = \"\" ")
                // agenda_users must contain the value bound from getUserId().
                builder.append("AND ARRAY_CONTAINS(activity_db.agenda_users, \$agendaUser) ")
                // This is an exact, case-sensitive match against "Active" as bound in
                // activityParameters.
                builder.append("AND activity_db.activity_status = \$activityStatus ")
            } else {
                // trackStatus is compared with the string "true", not a boolean.
                builder.append("AND activity_db.trackStatus != \"true\" ")
                builder.append("AND activity_db.current_user_name IS NOT NULL ")
                // Status is lowercased before it is compared with "planned", so "Planned" and
                // "PLANNED" are both excluded.
                builder.append("AND LOWER(activity_db.activity_status) != \$activityStatus ")
                if (projection.query != null) {
                    // The default branch's search text also covers status and current user name,
                    // so five fields are joined by underscores.
                    builder.append("AND CONTAINS(LOWER(activity_db.unit_label || \"_\" || activity_db.activity_name || \"_\" || activity_db.node_display_name || \"_\" || activity_db.activity_status || \"_\" || activity_db.current_user_name), \$query) ")
                }
                // An empty filter list adds no clause, so it means no restriction rather than no
                // matches. The same holds for every list filter below.
                if (!projection.userNameFilter.isEmpty()) {
                    // The bound list is the container and the document field is the element, so a
                    // row passes when its current_user_name is one of the chosen names.
                    builder.append("AND ARRAY_CONTAINS(\$userNameFilter, activity_db.current_user_name) ")
                }
                if (!projection.activityStatusFilter.isEmpty()) {
                    builder.append("AND ARRAY_CONTAINS(\$activityStatusFilter, activity_db.activity_status) ")
                }
            }
            // The floor, unit type and activity type filters apply in both branches.
            if (!projection.floorFilter.isEmpty()) {
                builder.append("AND ARRAY_CONTAINS(\$floorFilter, activity_db.floor) ")
            }
            if (!projection.unitTypeFilter.isEmpty()) {
                builder.append("AND ARRAY_CONTAINS(\$unitTypeFilter, activity_db.unit_type) ")
            }
            if (!projection.activityTypeFilter.isEmpty()) {
                builder.append("AND ARRAY_CONTAINS(\$activityTypeFilter, activity_db.")
                builder.append(if (repository.handoffPref.isSyncEnabled()) "activity_name" else "node_display_name")
                builder.append(") ")
            }
        }


        /**
         * Binds values for the placeholders that appendActivityFilters writes, guarded by the same
         * conditions. Any new clause there needs its binding here.
         */
        fun activityParameters(repository: HandoffRepository, projection: SearchProjection): Parameters {
            val parameters = Parameters()
            // Binds "activity" as the required document type.
            parameters.setString("activityType", "ACTIVITY".lowercase())
            // property_id is bound from the user email preference.
            parameters.setString("property_id", repository.handoffPref.getUserEmail())
            if (projection.blockName != null) {
                parameters.setString("block_name", projection.blockName)
            }
            if (projection.forAgenda) {
                parameters.setString("agendaUser", repository.handoffPref.getUserId())
                // Agenda searches bind the user id that agenda_users must contain and the exact
                // status "Active".
                parameters.setString("activityStatus", "Active")
            } else {
                // This value is lowercase because the default branch compares it with
                // LOWER(activity_status).
                parameters.setString("activityStatus", "planned")
                if (!projection.userNameFilter.isEmpty()) {
                    // Copies the Kotlin list into a Couchbase MutableArray, because setArray takes
                    // a Couchbase array. The floor, unit type and activity type filters below use
                    // the same pattern.
                    val immutableUserNameFilter = MutableArray()
                    for (str in projection.userNameFilter) {
                        immutableUserNameFilter.addString(str)
                    }
                    parameters.setArray("userNameFilter", immutableUserNameFilter)
                }
                if (!projection.activityStatusFilter.isEmpty()) {
                    val immutableActivityStatusFilter = MutableArray()
                    for (str in projection.activityStatusFilter) {
                        immutableActivityStatusFilter.addString(str)
                    }
                    parameters.setArray("activityStatusFilter", immutableActivityStatusFilter)
                }
            }
            if (projection.query != null) {
                // The query is lowercased to match the LOWER(...) applied to the searched fields.
                parameters.setString("query", projection.query!!.lowercase())
            }
            if (!projection.floorFilter.isEmpty()) {
                val immutableFloorFilter = MutableArray()
                for (str in projection.floorFilter) {
                    immutableFloorFilter.addString(str)
                }
                parameters.setArray("floorFilter", immutableFloorFilter)
            }
            if (!projection.unitTypeFilter.isEmpty()) {
                val immutableUnitTypeFilter = MutableArray()
                for (str in projection.unitTypeFilter) {
                    immutableUnitTypeFilter.addString(str)
                }
                parameters.setArray("unitTypeFilter", immutableUnitTypeFilter)
            }
            if (!projection.activityTypeFilter.isEmpty()) {
                val immutableActivityTypeFilter = MutableArray()
                for (str in projection.activityTypeFilter) {
                    immutableActivityTypeFilter.addString(str)
                }
                parameters.setArray("activityTypeFilter", immutableActivityTypeFilter)
            }
            return parameters
        }
    }



    /**
     * Like every method below, this returns the source Single mapped through a query object.
     * Nothing runs until the Single is subscribed and its source emits.
     */
    override fun setTicketFlag(unitType: String, isFlagged: Boolean): Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(UnitQuery(isFlagged, unitType, this))
    }

    override fun updateTicketField(unitId: String, newValues: List<String>?): Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(AppInfo(this, unitId, newValues))
    }



    override fun getTicketList(): Single<Any> {
        return this.wrapper.observeLifecycle().map(AttachmentCommentQuery(this))
    }


    override fun getProperties(): Single<Any> {
        return this.wrapper.observeLifecycle().map(TicketDefinitionQuery(this))
    }

    override fun getPropertyByCode(code: String, layout: String): Single<Any> {
        return this.wrapper.observeLifecycle().map(ChecklistQuery(this, code, layout))
    }


    override fun getTicket(ticketId: String): Single<Any> {
        return this.wrapper.observeLifecycle().map(EndedTaskQuery(this, ticketId))
    }
    override fun getUsers(): Single<Any> {
        return this.wrapper.observeLifecycle().map(UserPropertiesQuery(this))
    }
    override fun getTicketOutcomes(ticketId: String): Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(TaskFunction(this, ticketId))
    }
    override fun getChecklistTemplates(): Single<Any> {
        return this.wrapper.observeLifecycle().map(UserProjectListQuery(this))
    }

    override fun getTicketsByState(isScheduled: Boolean): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(TicketStatsQuery(isScheduled, this))
    }

    override fun getTicketsByIds(taskIds: ArrayList<String>): Single<Any>  {
        return this.wrapper.observeLifecycle().map(TaskByIdsQuery(taskIds, this))
    }

    override fun getChecklist(checklistId: String): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(AssigneeUpdateAction(2,checklistId, this))
    }

    override fun getCustomer(activityId: String): Single<Any>  {
        return this.wrapper.observeLifecycle().map(CheckpointLogQuery(this, activityId))
    }

    override fun getCustomers(): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(LoggingTaskAdapter(this, 3))
    }

    override fun getForm(activityId: String): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(DataProcessor(1, this, activityId))
    }

    override fun getFormField(blockId: String, floor: String): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(UnitByBlockFloorQuery(this, blockId,floor))
    }

    override fun getOpenTickets(): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(HandoffTaskAdapter(this, 5))
    }

    override fun getChecklists(searchProjection: SearchProjection): Single<Any>  {
        return this.wrapper.observeDocumentUpdates().map(TaskRunner(2, this, searchProjection))
    }

    /**
     * Unlike the other methods, this mapping object is built empty, filled through its fields, and
     * then passed to map.
     */
    override fun searchChecklists(unitTypeFilter: List<String>, blockFilter: List<String>): Single<Any>  {
        val source = this.wrapper.observeDocumentUpdates()
        val payload = FilterPayload()
        payload.unitTypeFilter = unitTypeFilter
        payload.blockFilter = blockFilter
        payload.repository = this
        return source.map(payload)
    }

    override fun searchProperties(currency: String?, accountNames: List<String>): Single<Any>  {
        // Matches documents whose type is the lowercased EntityType.ACTIVITYTYPE toString() and
        // whose id appears in accountNames. An empty accountNames list matches nothing.
        var q = Expression.property("type").equalTo(Expression.string(EntityType.ACTIVITYTYPE.toString().lowercase()))
            .and(ArrayFunction.contains(Expression.list(accountNames), Expression.property("id")))
        // A null currency skips the group filter. Otherwise the document's group_ids array must
        // contain the currency value.
        currency?.let { q = q.and(ArrayFunction.contains(Expression.property("group_ids"), Expression.value(it))) }
        // TicketListQuery receives the finished expression, not this repository.
        return this.wrapper.observeLifecycle().map(TicketListQuery(q))
    }

    override fun searchCustomers(searchProjection: SearchProjection): Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(AssigneeUpdateAction(3,this, searchProjection))
    }

    override fun searchTicketsPage(ticketSearchProjection: TicketSearchProjection, offset: Int):Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(TicketSearchQuery(ticketSearchProjection, offset, this))
    }



    override fun searchTickets(floorFilter: List<String>, blockFilters: List<String>, isScheduled: Boolean): Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(ActivityQuery(isScheduled, this, blockFilters, floorFilter))
    }


    /**
     * Each call returns at most ten activities, starting at the given row offset.
     */
    override fun searchCustomersPage(searchProjection: SearchProjection, offset: Int):Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(ActivityPageQuery(this, searchProjection, offset))
    }

    /**
     * UnitSearchQuery uses this blockFilter argument only when the projection's own blockFilter is
     * empty.
     */
    override fun searchTicketsByProjection(unitTypeFilter: List<String>, blockFilter: List<String>, searchProjection: SearchProjection): Single<Any> {
        return this.wrapper.observeDocumentUpdates().map(UnitSearchQuery(searchProjection, blockFilter, unitTypeFilter, this))
    }
}
