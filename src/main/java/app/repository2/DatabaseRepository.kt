package app.repository2

import G6.e_2
import J6.n_2
import K6.i_2
import K6.l
import y6.f
import com.cytatec.handoff.models.PermissionResponse
import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import com.cytatec.network.utils.Optional

/**
 * Most writes return y6.b and most reads return l.
 */
interface DatabaseRepository {
    fun saveUnit(unit: CouchbaseUnit): y6.b
    fun saveProperty(property: Property)
    fun saveActivity(activity: CouchbaseActivity): y6.b
    fun saveTaskDoc(doc: TaskDocument): y6.b
    fun saveSnag(snag: Snag): y6.b
    fun saveTicket(ticket: Ticket): y6.b
    fun saveTicketField(ticketId: String, field: String): y6.b
    fun getUnit(unitId: String): l
    fun getUnits(): l
    /**
     * Taking the first id apart from the rest means at least one id is required; an empty id set
     * cannot be passed.
     */
    fun getUnitsByIds(first: String, rest: List<*>): l
    fun getActivitiesForUnit(unitId: String): l
    fun getActivity(activityId: String): l
    fun getPropertiesForUnit(unitId: String): l
    fun getTaskDocsForActivity(unitId: String, activityId: String): l
    fun getSnagsForUnit(unitId: String): l
    fun getAttachmentsForUnit(unitId: String): l
    fun getChecklistForUnit(unitId: String): l
    fun getTaskDoc(taskId: String): l
    /**
     * clearAll returns nothing, unlike deleteAll, which returns y6.b.
     */
    fun clearAll()
    fun close()
    fun getReplicatorStatus(): i_2
    fun observeReplicatorEvents(): f<ReplicatorEvent>
    fun saveActivities(unitId: String, activities: ArrayList<*>): l
    fun saveChanges(): y6.b
    fun saveTasks(unitIds: List<String>): y6.b
    fun getPendingChanges(highPriority: Boolean): n_2
    fun saveProperties(unitId: String, properties: ArrayList<*>): l
    fun saveSnags(unitIds: List<String>): y6.b
    fun getTicketChanges(unitIds: List<*>): J6.b
    /**
     * May return null, so callers must handle the absent case.
     */
    suspend fun getPermissions(): PermissionResponse?
    fun getChangesFeed(maxId: String, afterId: String?, includeDocs: Boolean): n_2
    fun saveModule(module: com.cytatec.handoff.models.cb.Module)
    fun saveCheckpointLogs(logs: CheckpointLogs): y6.b
    /**
     * These three setters take plain Ints, and this interface sets no range on them.
     */
    fun setPageSize(size: Int)
    fun setBatchSize(size: Int)
    fun setRetryLimit(limit: Int)
    fun observeProjectionPage(projection: SearchProjection, limit: Int): l
    fun searchTicketPage(projection: TicketSearchProjection, limit: Int): l
    fun updateChecklist(setA: String, setB: String): l
    fun observeChecklist(setA: String, setB: String): l
    fun observeSearch(first: List<*>, rest: List<*>, firstFlag: Boolean): l
    fun observeSearchResults(first: List<*>, rest: List<*>): l
    fun saveToolbarInfo(info: ToolbarInfo)
    /**
     * A missing value is emitted as an empty Optional, not as null.
     */
    fun observeToolbarInfo(): y6.i_2<Optional<ToolbarInfo>>
    fun observeFlag(flag: Boolean): l
    fun observeCount(): l
    fun observeUnits(): l
    fun observeEvents(): l
    fun observeLatest(): l
    fun searchTickets(first: List<*>, rest: List<*>, query: SearchProjection, flag: Boolean): l
    fun getLocalChanges(): n_2
    fun observeAllTasks(tasks: List<*>): l
    fun observeTaskList(tasks: ArrayList<*>): l
    fun observeTotal(): y6.i_2<Int>
    fun observeTickets(): l
    fun observeTicket(ticketId: String): l
    fun observeTicketsByUnit(unitId: String): l
    fun observeTicketsByIds(ids: List<*>): l
    fun observeLastId(): y6.i_2<Int>
    fun deleteTicket(ticketId: String): y6.b
    fun deleteUnit(unitId: String): y6.b
    fun deleteAll(): y6.b
    fun observeUnit(unitId: String, flag: Boolean): l
    fun deleteActivity(activityId: String)
    /**
     * getUnitSnapshot and getUnitChanges return e_2, unlike the other unit reads, which return l.
     */
    fun getUnitSnapshot(unitId: String): e_2
    fun observeProjection(projection: SearchProjection): l
    fun getUnitChanges(unitIds: List<*>): e_2
}
