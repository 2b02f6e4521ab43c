/*
 * Declares one contract for reaching stored and server data: row queries, lookups for tickets,
 * units and projects, attaching and removing files, merging and uploading records, and control of
 * replication, downloads and sync. As an interface it holds no state and fixes no call order, so
 * implementations decide both. Callers see each outcome through the wrapper type that its method
 * returns.
 */
package data.contracts

import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import data.result.ApiResponse
import data.result.ApiResult
import data.result.ObservableResult
import data.rx.Flow2
import data.rx.Observable2

/**
 * Local and remote data access. Most calls return an ObservableResult, while fetchByKey,
 * fetchDetails and submitAll return their result directly. Query results are rows, one map per
 * result row.
 */
interface DataRepository {
    /**
     * Takes a local key list and a remote key list together with the projection, and returns the
     * rows as a single list.
     */
    fun searchUnits(
        local: List<String>,
        remote: List<String>,
        projection: SearchProjection
    ): ObservableResult<List<Map<String, Any?>>>
    fun fetchProjects(): ObservableResult<List<Map<String, Any?>>>
    fun resetState()
    /**
     * Returns Observable2 instead of an ObservableResult, as scheduleDownloads, requestSyncJob and
     * startLoginFlow also do.
     */
    fun startReplication(): Observable2
    fun getDocument(id: String): ObservableResult<String>
    fun getModuleIds(projectId: String): ObservableResult<List<String>>
    fun search(projection: SearchProjection): ObservableResult<List<Map<String, Any?>>>
    /**
     * Yields a plain Int, whereas countRecords takes the same projection type and yields rows.
     */
    fun countResults(projection: SearchProjection): ObservableResult<Int>
    /**
     * Same projection as search, with the page to load added.
     */
    fun searchActivities(projection: SearchProjection, page: Int): ObservableResult<List<Map<String, Any?>>>
    fun deleteTicket(projection: String): ObservableResult<List<Map<String, Any?>>>
    fun fetchTicket(companyId: String): ObservableResult<Any>
    fun getUnitActivities(s: String): ObservableResult<List<Map<String, Any?>>>
    fun scheduleDownloads(keys: List<String>): Observable2
    fun clearCache()
    fun getUnitTickets(company: String): ObservableResult<List<Map<String, Any?>>>
    fun updateLinkedItems(folderPath: String?, item: List<String>): ObservableResult<List<Map<String, Any?>>>
    fun getPropertyList(): ObservableResult<List<Map<String, Any?>>>
    /**
     * The only member that returns a Flow2; the values it emits are ReplicatorEvent.
     */
    fun observeReplicatorEvents(): Flow2<ReplicatorEvent>
    fun getFormConfigs(recordId: String, fieldKey: String): ObservableResult<List<Map<String, Any?>>>
    fun searchTickets(base: TicketSearchProjection, page: Int): ObservableResult<List<Map<String, Any?>>>
    fun getUnitsByType(ticketId: String, read: Boolean): ObservableResult<List<Map<String, Any?>>>
    fun getFilterOptions(local: List<String>, server: List<String>): ObservableResult<List<Map<String, Any?>>>
    /**
     * Returns Unit, as resetState, clearCache and deleteRecord do, so the caller gets no result or
     * completion signal back.
     */
    fun saveLocal(serial: String, form: String?)
    fun checkUpdates(): ObservableResult<Any>
    /**
     * Answers directly with a mutable ArrayList rather than a wrapped result.
     */
    fun filterTickets(tickets: List<String>): ArrayList<String>
    fun fetchByKey(table: String, key: String?): ApiResult
    fun attachFiles(recordId: String, attachments: List<String>?): ObservableResult<List<Map<String, Any?>>>
    fun requestSyncJob(): Observable2
    fun removeFile(name: String): ObservableResult<List<Map<String, Any?>>>
    /**
     * Yields one map rather than a list of rows, as getProjects does.
     */
    fun getProperties(): ObservableResult<Map<String, Any?>>
    fun mergeRecords(
        local: List<String>,
        server: List<String>,
        preserveLocal: Boolean
    ): ObservableResult<List<Map<String, Any?>>>
    fun uploadAll(records: ArrayList<String>): ObservableResult<Any>
    fun startLoginFlow(): Observable2
    fun countRecords(projection: SearchProjection): ObservableResult<List<Map<String, Any?>>>
    fun getTasks(unsynced: ArrayList<String>): ObservableResult<List<Map<String, Any?>>>
    fun fetchDetails(id: String): ApiResult
    fun submitAll(unsynced: ArrayList<String>): ApiResult
    fun getAgendaActivities(): ObservableResult<List<Map<String, Any?>>>
    /**
     * Returns a nullable String directly, so a caller must handle null.
     */
    fun buildQuery(partnerNumber: String): String?
    fun getUnitsByFloor(formId: String, newName: String): ObservableResult<List<Map<String, Any?>>>
    /**
     * Here and in observePropertiesByKeys, both the map keys and the row maps may be null, unlike
     * in the other row queries.
     */
    fun syncBatch(records: List<String>): ObservableResult<List<Map<String?, Any?>?>>
    fun observePropertiesByKeys(keys: List<String>): ObservableResult<List<Map<String?, Any?>?>>
    fun getModuleActivities(enabled: Boolean): ObservableResult<List<Map<String, Any?>>>
    fun deleteRecord(id: String): Unit
    fun getProjects(): ObservableResult<Map<String, Any?>>
    /**
     * Returns ApiResponse, a different type from the ApiResult that fetchByKey, fetchDetails and
     * submitAll return.
     */
    fun fetchFormResponse(id: String): ApiResponse
}
