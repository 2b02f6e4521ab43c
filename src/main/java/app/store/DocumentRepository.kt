package app.store

import app.callbacks.HandoffTaskAdapter
import app.handlers.MultiCallback
import app.data.DocumentFetcher
import app.data.TaskRunner
import app.logging.DocumentDeleter
import app.query.ReplicationController
import app.query.SearchRepository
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

/**
 * Manages database documents.
 * Handles local storage and synchronization.
 */
class DocumentRepository(private val wrapper: ReplicationController, private val queryHelper: SearchRepository) : DataRepository {

    /**
     * With no database open, this returns an empty list without reading anything.
     */
    override fun filterTickets(docIds: List<String>): ArrayList<String> {
        val docs = ArrayList<String>()
        val db = wrapper.database
        // The docs list is filled by the batch before it is returned, so callers see the collected
        // JSON.
        db?.inBatch(DocumentBatch(docIds, db, docs))
        return docs
    }

    override fun fetchFormResponse(activityId: String): ApiResponse<Any?> {
        val query = queryHelper.getCustomer(activityId)
        // Selector 0 is the DocIdMapper branch that pulls each row's docId and chains into
        // submitAll. The response therefore carries an ApiResult rather than maps.
        val mapper = DocIdMapper(this, 0)
        return ApiResponse<Any?>(query, mapper)
    }

    override fun deleteRecord(docId: String) {
        // A missing database, collection or document makes this a no-op.
        val doc = wrapper.database?.defaultCollection?.getDocument(docId)
        doc?.let { wrapper.database?.defaultCollection?.delete(it) }
    }

    override fun updateField(propertyCode: String?, layout: String): ObservableResult<Any?> {
        // The selector number passed to these result mappers never changes the conversion. Any
        // value gives one map per Result.
        return queryHelper.getPropertyByCode(propertyCode, layout).map(ResultMapper(this, 2))
    }

    override fun searchRecords(searchProjection: SearchProjection): ObservableResult<Any?> {
        return queryHelper.searchCustomers(searchProjection).map(ResultSetMapper(this, 2))
    }

    override fun fetchByKey(docId: String, value: String?): ApiResult<Any?> {
        val flow = wrapper.observeDocumentUpdates().map(TaskRunner(docId, value))
        return ApiResult(flow)
    }

    override fun syncBatch(docIds: List<String>?): ObservableResult<Any?> {
        return wrapper.observeDocumentUpdates().map(DocumentFetcher(docIds))
    }

    override fun searchPaged(searchProjection: SearchProjection, page: Int): ObservableResult<Any?> {
        return queryHelper.searchCustomersPage(searchProjection, page).map(ItemMapper(this, 1))
    }

    override fun buildQuery(docId: String): String? {
        // Returns null when the database, collection or document is absent.
        val doc = wrapper.database?.defaultCollection?.getDocument(docId)
        return doc?.toJSON()
    }

    override fun saveLocal(docId: String, json: String?) {
        // If the database or collection is null, the save is silently dropped.
        val doc = MutableDocument(docId, json)
        wrapper.database?.defaultCollection?.save(doc)
    }

    override fun fetchDetails(docId: String): ApiResult<Any?> {
        val updates = wrapper.observeDocumentUpdates()
        // documentId is set before the mapper is attached, so every update emission uses this
        // docId.
        val deleter = DocumentDeleter().apply { documentId = docId }
        return ApiResult(updates.map(deleter))
    }

    override fun uploadAll(docs: ArrayList<String>?): ObservableResult<Any?> {
        return wrapper.observeDocumentUpdates().map(HandoffTaskAdapter(docs, 4))
    }

    override fun fetchTicket(docId: String): ObservableResult<Any?> {
        return wrapper.observeDocumentUpdates().map(MultiCallback(docId, 6))
    }

    override fun submitAll(ids: ArrayList<String>?): ApiResult<Any?> {
        val flow = wrapper.observeDocumentUpdates().map(MultiCallback(ids, 4))
        return ApiResult(flow)
    }

    override fun updateLinkedItems(code: String?, addressParts: List<String>?): ObservableResult<Any?> {
        return queryHelper.searchProperties(code, addressParts).map(ResultSetMapper(this, 0))
    }

    override fun loadProfile(docId: String): ObservableResult<Any?> {
        val updates = wrapper.observeDocumentUpdates()
        // documentId is lateinit and is set here before mapping. A missing document makes the
        // stream fail through !! inside the loader.
        val loader = DocumentJsonLoader().apply { documentId = docId }
        return updates.map(loader)
    }

    override fun clearCache() {
        wrapper.removeListeners()
    }

    override fun requestSyncJob(): Observable2 = wrapper.stopReplicator()

    override fun resetState() {
        wrapper.startReplicator()
    }

    override fun scheduleDownloads(channels: List<String>): Observable2 = wrapper.restartWithChannels(channels)

    override fun submitForms(taskIds: ArrayList<String>): ObservableResult<Any?> {
        return queryHelper.getTicketsByIds(taskIds).map(DocIdMapper(this, 1))
    }

    override fun fetchForm(ticketId: String?): ObservableResult<Any?> {
        return queryHelper.getTicket(ticketId).map(DocIdMapper(this, 2))
    }

    override fun toggleSync(state: Boolean): ObservableResult<Any?> {
        return queryHelper.getTicketsByState(state).map(ResultListMapper(this, 0))
    }

    override fun fetchProjects(): ObservableResult<Any?> {
        return queryHelper.getTicketList().map(ResultMapper(this, 1))
    }

    override fun startLoginFlow(): Observable2 = wrapper.reset()

    override fun observeReplicatorEvents(): Flow2<ReplicatorEvent> = wrapper.events

    override fun mergeRecords(customerIds: List<String>?, checklistIds: List<String>?, isArchived: Boolean): ObservableResult<Any?> {
        return queryHelper.searchTickets(customerIds, checklistIds, isArchived).map(ResultRowMapper(this, 2))
    }

    override fun queryMerged(customerIds: List<String>?, checklistIds: List<String>?, searchProjection: SearchProjection): ObservableResult<Any?> {
        return queryHelper.searchTicketsByProjection(customerIds, checklistIds, searchProjection).map(ResultMapper(this, 4))
    }

    override fun attachFiles(unitId: String, fileNames: ArrayList<String>?): ObservableResult<Any?> {
        return queryHelper.updateTicketField(unitId, fileNames).map(ResultSetMapper(this, 1))
    }

    override fun fetchAllForms(): ObservableResult<Any?> {
        return queryHelper.getOpenTickets().map(ResultRowMapper(this, 0))
    }

    override fun deleteTicket(activityId: String): ObservableResult<Any?> {
        return queryHelper.getForm(activityId).map(ResultMapper(this, 3))
    }

    override fun renameForm(blockId: String, floor: String): ObservableResult<Any?> {
        return queryHelper.getFormField(blockId, floor).map(ItemMapper(this, 2))
    }

    override fun searchTickets(ticketSearchProjection: TicketSearchProjection, page: Int): ObservableResult<Any?> {
        return queryHelper.searchTicketsPage(ticketSearchProjection, page).map(ItemMapper(this, 0))
    }

    override fun markRead(unitType: String, read: Boolean): ObservableResult<Any?> {
        return queryHelper.setTicketFlag(unitType, read).map(ResultRowMapper(this, 1))
    }

    override fun fetchSettings(): ObservableResult<Any?> {
        return queryHelper.getCustomers().map(ResultListMapper(this, 1))
    }

    override fun fetchUserInfo(userId: String?): ObservableResult<Any?> {
        return queryHelper.getTicketOutcomes(userId).map(DocIdMapper(this, 3))
    }

    override fun fetchCompanies(): ObservableResult<Any?> {
        // Unlike the list mappers, this casts each emission to a single Result, so getUsers must
        // emit Results, not lists.
        return queryHelper.getUsers().map(ResultMapAdapter)
    }

    override fun checkUpdates(): ObservableResult<Any?> {
        return queryHelper.getProperties().map(MultiCallback(this, 5))
    }

    override fun countRecords(searchProjection: SearchProjection): ObservableResult<Any?> {
        return queryHelper.getChecklists(searchProjection).map(ResultSetMapper(this, 3))
    }

    override fun diffLists(docIds: List<String>?, templateIds: List<String>?): ObservableResult<Any?> {
        return queryHelper.searchChecklists(docIds, templateIds).map(ResultRowMapper(this, 3))
    }

    override fun removeFile(id: String?): ObservableResult<Any?> {
        return queryHelper.getChecklist(id).map(ResultMapper(this, 0))
    }

    override fun fetchNotifications(): ObservableResult<Any?> {
        // Each emission must be a single Result, since ResultMapFunction casts it directly.
        return queryHelper.getChecklistTemplates().map(ResultMapFunction)
    }

    companion object {
        /**
         * Transforms Query results into maps.
         */
        fun convertResults(repository: DocumentRepository, list: List<Result>): ArrayList<Map<String, Any?>> {
            // Keeps input order and builds a new ArrayList each call. An empty list gives an empty
            // result.
            return list.mapTo(ArrayList()) { it.toMap() }
        }
    }
}
