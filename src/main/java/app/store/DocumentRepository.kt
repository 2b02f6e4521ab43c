/*
 * Implements the data repository over a Couchbase Lite database held by the replication
 * controller, using queries built by the search repository. Most query-backed methods map each
 * emitted Result list through one of the selector-based mapper classes, and all of those end in
 * convertResults, which produces lists of maps. Document-backed methods either read the default
 * collection directly or map each emission of observeDocumentUpdates through a function object.
 * Replication lifecycle calls go to the controller. fetchFormResponse goes through DocIdMapper
 * back into submitAll, so the mappers hold a reference to this repository.
 */
package app.store

import app.callbacks.HandoffTaskAdapter
import app.handlers.MultiCallback
import app.data.DocumentFetcher
import app.data.TaskRunner
import app.logging.DocumentDeleter
import app.query.ReplicationController
import app.query.SearchRepository
import com.couchbase.lite.Database
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Result
import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import data.contracts.DataRepository
import completable.ApiResult
import observable.ApiResponse
import observable.ObservableResult
import reactive.Flow2
import reactive.Observable2
import functions.Function
import io.reactivex.rxjava3.core.CompletableSource

/**
 * Manages database documents.
 * Handles local storage and synchronization.
 */
class DocumentRepository(private val wrapper: ReplicationController, private val queryHelper: SearchRepository) : DataRepository {

    /**
     * Reads the JSON of each listed document inside one inBatch call, and DocumentBatch appends
     * each result to docs. IDs with no document are skipped, so ["a","x"] with only "a" stored
     * returns one string. A null database returns an empty list.
     */
    override fun filterTickets(docIds: List<String>): ArrayList<String> {
        val docs = ArrayList<String>()
        val db = wrapper.database
        db?.inBatch(DocumentBatch(docIds, db, docs))
        return docs
    }

    /**
     * DocIdMapper selector 0 turns the getCustomer rows into docId strings and passes them to
     * submitAll, so the response carries submitAll's result.
     */
    override fun fetchFormResponse(activityId: String): ApiResponse<Any> {
        val query = queryHelper.getCustomer(activityId)
        val mapper = DocIdMapper(this, 0)
        return ApiResponse<Any>(query, mapper as Function<Any, CompletableSource>)
    }

    override fun deleteRecord(docId: String) {
        // Does nothing when the database, collection or document is absent.
        val doc = wrapper.database?.defaultCollection?.getDocument(docId)
        doc?.let { wrapper.database?.defaultCollection?.delete(it) }
    }

    override fun getFormConfigs(propertyCode: String, layout: String): ObservableResult<List<Map<String, Any?>>> {
        // Like the other query methods below, the mapper only converts each emitted Result list
        // into maps, and the cast restores the declared element type.
        return queryHelper.getPropertyByCode(propertyCode, layout).map(ResultMapper(this, 2)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun search(searchProjection: SearchProjection): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchCustomers(searchProjection).map(ResultSetMapper(this, 2)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun fetchByKey(docId: String, value: String?): ApiResult<Any> {
        val flow = wrapper.observeDocumentUpdates().map(TaskRunner(docId, value))
        return ApiResult(flow)
    }

    override fun syncBatch(docIds: List<String>): ObservableResult<List<Map<String?, Any?>?>> {
        // The lambda casts each emission to Database, so observeDocumentUpdates must emit the
        // database itself. DocumentFetcher then runs against it on every emission.
        return wrapper.observeDocumentUpdates().map { DocumentFetcher(docIds).apply(it as Database) }
    }

    override fun searchActivities(searchProjection: SearchProjection, page: Int): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchCustomersPage(searchProjection, page).map(ItemMapper(this, 1)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun buildQuery(docId: String): String? {
        // Returns null when the database, collection or document is missing, and the stored JSON
        // otherwise.
        val doc = wrapper.database?.defaultCollection?.getDocument(docId)
        return doc?.toJSON()
    }

    override fun saveLocal(docId: String, json: String?) {
        // The document is built from the JSON string, and nothing is saved when the database is
        // null.
        val doc = MutableDocument(docId, json)
        wrapper.database?.defaultCollection?.save(doc)
    }

    override fun fetchDetails(docId: String): ApiResult<Any> {
        val updates = wrapper.observeDocumentUpdates()
        // documentId is set before the deleter is used as the mapping function, and this one
        // instance serves every emission.
        val deleter = DocumentDeleter().also { it.documentId = docId }
        return ApiResult(updates.map(deleter))
    }

    override fun uploadAll(docs: ArrayList<String>): ObservableResult<Any> {
        return wrapper.observeDocumentUpdates().map(HandoffTaskAdapter(docs, 4))
    }

    override fun fetchTicket(docId: String): ObservableResult<Any> {
        return wrapper.observeDocumentUpdates().map(MultiCallback(docId, 6))
    }

    override fun submitAll(ids: ArrayList<String>): ApiResult<Any> {
        // Also reached from DocIdMapper selector 0, which passes the docIds taken from query rows.
        val flow = wrapper.observeDocumentUpdates().map(MultiCallback(ids, 4))
        return ApiResult(flow)
    }

    override fun updateLinkedItems(code: String?, addressParts: List<String>): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchProperties(code, addressParts).map(ResultSetMapper(this, 0)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getDocument(docId: String): ObservableResult<String> {
        val updates = wrapper.observeDocumentUpdates()
        // The loader's documentId must be set before mapping, because a missing document or an
        // unset ID makes the loader throw inside the stream.
        val loader = DocumentJsonLoader().also { it.documentId = docId }
        return updates.map(loader) as ObservableResult<String>
    }

    override fun clearCache() {
        wrapper.removeListeners()
    }

    override fun requestSyncJob(): Observable2 = wrapper.stopReplicator()

    override fun resetState() {
        // Starts the replicator at call time, whereas startReplication hands the same call to
        // Observable2.fromAction.
        wrapper.startReplicator()
    }

    override fun startReplication(): Observable2 = Observable2.fromAction { wrapper.startReplicator() }

    override fun scheduleDownloads(channels: List<String>): Observable2 = wrapper.restartWithChannels(channels)

    override fun getTasks(taskIds: ArrayList<String>): ObservableResult<List<Map<String, Any?>>> {
        // Through DocIdMapper selector 1 this returns maps, not the submitAll path that selector 0
        // takes.
        return queryHelper.getTicketsByIds(taskIds).map(DocIdMapper(this, 1)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getUnitTickets(ticketId: String): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getTicket(ticketId).map(DocIdMapper(this, 2)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getModuleActivities(state: Boolean): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getTicketsByState(state).map(ResultListMapper(this, 0)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun fetchProjects(): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getTicketList().map(ResultMapper(this, 1)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun startLoginFlow(): Observable2 = wrapper.reset()

    override fun observeReplicatorEvents(): Flow2<ReplicatorEvent> = wrapper.getEvents()

    override fun mergeRecords(customerIds: List<String>, checklistIds: List<String>, isArchived: Boolean): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchTickets(customerIds, checklistIds, isArchived).map(ResultRowMapper(this, 2)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun searchUnits(customerIds: List<String>, checklistIds: List<String>, searchProjection: SearchProjection): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchTicketsByProjection(customerIds, checklistIds, searchProjection).map(ResultMapper(this, 4)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun attachFiles(unitId: String, fileNames: List<String>?): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.updateTicketField(unitId, fileNames).map(ResultSetMapper(this, 1)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getAgendaActivities(): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getOpenTickets().map(ResultRowMapper(this, 0)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun deleteTicket(activityId: String): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getForm(activityId).map(ResultMapper(this, 3)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getUnitsByFloor(blockId: String, floor: String): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getFormField(blockId, floor).map(ItemMapper(this, 2)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun searchTickets(ticketSearchProjection: TicketSearchProjection, page: Int): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchTicketsPage(ticketSearchProjection, page).map(ItemMapper(this, 0)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getUnitsByType(unitType: String, read: Boolean): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.setTicketFlag(unitType, read).map(ResultRowMapper(this, 1)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getPropertyList(): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getCustomers().map(ResultListMapper(this, 1)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getUnitActivities(userId: String): ObservableResult<List<Map<String, Any?>>> {
        // Selector 3 falls to DocIdMapper's else branch, which converts the rows to maps.
        return queryHelper.getTicketOutcomes(userId).map(DocIdMapper(this, 3)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getProperties(): ObservableResult<Map<String, Any?>> {
        // ResultMapAdapter casts each emission to a single Result, so getUsers must emit one
        // Result per item.
        return queryHelper.getUsers().map(ResultMapAdapter) as ObservableResult<Map<String, Any?>>
    }

    override fun checkUpdates(): ObservableResult<Any> {
        return queryHelper.getProperties().map(MultiCallback(this, 5))
    }

    override fun countResults(searchProjection: SearchProjection): ObservableResult<Int> {
        // Reuses search and emits only the row count; e.g. three matching rows emit 3.
        return search(searchProjection).map { it.size }
    }

    /**
     * The module ids listed for the project in the user's project list.
     */
    override fun getModuleIds(projectId: String): ObservableResult<List<String>> {
        // Each project map emitted by getProjects is scanned. For example, a project_list of [{id
        // p1, modules [a,b]}, {id p2, modules [c]}] with projectId p1 gives [a,b]. Entries that
        // share an id have their modules joined, and no match gives an empty list. A missing
        // project_list or modules entry fails the cast.
        return getProjects().map { row ->
            (row["project_list"] as List<Map<String, Any?>>).filter { it["id"] == projectId }.flatMap { it["modules"] as List<String> }
        }
    }

    /**
     * Returns the same stream as syncBatch for the given keys.
     */
    override fun observePropertiesByKeys(keys: List<String>): ObservableResult<List<Map<String?, Any?>?>> = syncBatch(keys)

    /**
     * The cast is unchecked, so elements that are not Result fail only when convertResults calls
     * toMap.
     */
    fun mapList(list: List<*>): ArrayList<Map<String, Any?>> = convertResults(this, list as List<Result>)

    override fun countRecords(searchProjection: SearchProjection): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getChecklists(searchProjection).map(ResultSetMapper(this, 3)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getFilterOptions(docIds: List<String>, templateIds: List<String>): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.searchChecklists(docIds, templateIds).map(ResultRowMapper(this, 3)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun removeFile(id: String): ObservableResult<List<Map<String, Any?>>> {
        return queryHelper.getChecklist(id).map(ResultMapper(this, 0)) as ObservableResult<List<Map<String, Any?>>>
    }

    override fun getProjects(): ObservableResult<Map<String, Any?>> {
        // Each emission is one Result, which ResultMapFunction turns into a map; getModuleIds
        // reads project_list from that map.
        return queryHelper.getChecklistTemplates().map(ResultMapFunction) as ObservableResult<Map<String, Any?>>
    }

    /**
     * Shared helper used by this class and by each selector-based mapper class.
     */
    companion object {
        /**
         * Transforms Query results into maps.
         */
        fun convertResults(repository: DocumentRepository, list: List<Result>): ArrayList<Map<String, Any?>> {
            // Builds a new ArrayList holding each Result's toMap in input order; an empty list
            // gives an empty ArrayList.
            return list.mapTo(ArrayList()) { it.toMap() }
        }
    }
}
