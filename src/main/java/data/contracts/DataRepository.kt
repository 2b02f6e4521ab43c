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
 * fetchDetails and submitAll return their result directly.
 */
interface DataRepository {
    /**
     * Takes both the local and the remote list together with the projection that filters them.
     */
    fun queryMerged(
        local: MutableList<Any>,
        remote: MutableList<Any>,
        projection: SearchProjection
    ): ObservableResult
    fun fetchProjects(): ObservableResult
    fun resetState()
    fun loadProfile(id: String): ObservableResult
    fun searchRecords(projection: SearchProjection): ObservableResult
    /**
     * Same projection as searchRecords, with the page to load added.
     */
    fun searchPaged(projection: SearchProjection, page: Int): ObservableResult
    fun deleteTicket(projection: String): ObservableResult
    fun fetchTicket(companyId: String): ObservableResult
    fun fetchUserInfo(s: String): ObservableResult
    fun scheduleDownloads(keys: MutableList<String>): Observable2
    fun clearCache()
    fun fetchForm(company: String): ObservableResult
    fun updateLinkedItems(folderPath: String, item: MutableList<Any>): ObservableResult
    fun fetchSettings(): ObservableResult
    fun observeReplicatorEvents(): Flow2<ReplicatorEvent>
    fun updateField(recordId: String, fieldKey: String): ObservableResult
    fun searchTickets(base: TicketSearchProjection, page: Int): ObservableResult
    fun markRead(ticketId: String, read: Boolean): ObservableResult
    fun diffLists(local: MutableList<Any>, server: MutableList<Any>): ObservableResult
    fun saveLocal(serial: String, form: String)
    fun checkUpdates(): ObservableResult
    fun filterTickets(tickets: MutableList<Any>): ArrayList<Any>
    fun fetchByKey(table: String, key: String): ApiResult
    fun attachFiles(recordId: String, attachments: ArrayList<Any>): ObservableResult
    fun requestSyncJob(): Observable2
    fun removeFile(name: String): ObservableResult
    fun fetchCompanies(): ObservableResult
    /**
     * preserveLocal is passed through to decide how local records take part in the merge.
     */
    fun mergeRecords(
        local: MutableList<Any>,
        server: MutableList<Any>,
        preserveLocal: Boolean
    ): ObservableResult
    fun uploadAll(records: ArrayList<Any>): ObservableResult
    fun startLoginFlow(): Observable2
    fun countRecords(projection: SearchProjection): ObservableResult
    fun submitForms(unsynced: ArrayList<Any>): ObservableResult
    fun fetchDetails(id: String): ApiResult
    fun submitAll(unsynced: ArrayList<Any>): ApiResult
    fun fetchAllForms(): ObservableResult
    fun buildQuery(partnerNumber: String): String
    fun renameForm(formId: String, newName: String): ObservableResult
    fun syncBatch(records: MutableList<Any>): ObservableResult
    fun toggleSync(enabled: Boolean): ObservableResult
    /**
     * Returns nothing, so the caller gets no result or error from this call.
     */
    fun deleteRecord(id: String): Unit
    fun fetchNotifications(): ObservableResult
    fun fetchFormResponse(id: String): ApiResponse
}
