package app.repository

import app.abtesting.ABTesting
import app.api.PermissionsApi
import data.contracts.DataRepository
import data.contracts.ToolbarStateHolder
import data.contracts.UserPreferences
import app.support.ValueFormatter
import app.repository2.DatabaseRepository
import app.rx.AppResult
import app.rx.ResponseUtils
import app.util.RxUtils
import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.PermissionRequest
import com.cytatec.handoff.models.PermissionResponse
import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.models.RequestDetails
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import com.cytatec.network.utils.Optional
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Maps the rows and JSON strings from handoffDatabase into model types, and keeps the current
 * project, module and property selection in handoffPref. Every single-document lookup builds its
 * id with buildCacheKey, so ids written here and ids read here must use the same entity type and
 * id pattern.
 */
class ProjectRepositoryImpl(
        val handoffPref: UserPreferences,
        val handoffCache: ToolbarStateHolder,
        val handoffDatabase: DataRepository,
        val dateAndTimeUtils: ValueFormatter,
        val permissionsApi: PermissionsApi,
        val abTesting: ABTesting
) : DatabaseRepository {
    
    override fun observeReplicatorEvents(): Flowable<ReplicatorEvent> {
        return handoffDatabase.observeReplicatorEvents()
    }

    override fun getChangesFeed(
        moduleId: String?,
        query: String,
        viaLocalChange: Boolean
    ): Observable<SearchProjection> {
        // Emits only when observeNetwork emits true; false emissions are dropped. Every true
        // emission builds a new SearchProjection from the same arguments.
        return handoffCache.observeNetwork()
            .filter { it }
            .map { SearchProjection(moduleId, query, viaLocalChange) }
    }

    override fun getPendingChanges(viaLocalChange: Boolean): Observable<Boolean> {
        // Emits viaLocalChange once for each true network emission and nothing for false.
        return handoffCache.observeNetwork()
            .filter { it }
            .map { viaLocalChange }
    }

    override fun getLocalChanges(): Observable<ModuleDocument> {
        // Flattens the module documents so each ModuleDocument is emitted on its own. A document
        // that fails to parse ends the stream with an error.
        return getModuleDocuments()
            .flatMapObservable { documents -> Observable.fromIterable(documents) }
            .map { json -> ResponseUtils.createGson().fromJson<ModuleDocument>(json, ModuleDocumentType().type) }
    }

    override fun observeToolbarInfo(): Observable<Optional<ToolbarInfo>> {
        return handoffCache.observeSettings()
    }

    override fun saveToolbarInfo(toolbarInfo: ToolbarInfo?) {
        handoffCache.setToolbarInfo(toolbarInfo)
    }

    override fun clearAll() {
        handoffDatabase.clearCache()
    }

    override fun close() {
        handoffDatabase.resetState()
    }

    override fun saveModule(module: Module) {
        // Choosing a module clears the stored property, so handoffPref never holds both a module
        // and a property selection.
        this.handoffPref.apply {
            projectId = module.projectId
            projectName = module.projectName
            moduleId = module.moduleId
            moduleName = module.moduleName
            propertyId = ""
            propertyName = ""
        }
    }

    override fun saveProperty(property: Property) {
        // Choosing a property clears the stored module. After this, getModule builds its key from
        // an empty module id.
        this.handoffPref.apply {
            projectId = property.projectId
            projectName = property.projectName
            moduleId = ""
            moduleName = ""
            propertyId = property.id
            propertyName = property.propertyName
        }
    }

    override fun saveSnag(snag: Snag): Completable {
        val s = ResponseUtils.createGson().toJson(snag)
        if (s != null) {
            // The snag is written with its JSON under the SNAG key, the same key that getSnag and
            // getSnags read.
            val documentId = buildCacheKey(snag.id, EntityType.SNAG)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    override fun saveCheckpointLogs(checkpointLogs: CheckpointLogs): Completable {
        val s = ResponseUtils.createGson().toJson(checkpointLogs)
        if (s != null) {
            // Checkpoint ids combine two parts, activityId + "_" + checkpointId. saveProperties,
            // saveTicketField, saveTickets and getCheckpointLog build the same pattern and must
            // stay in step with it.
            val documentId = buildCacheKey(
                (checkpointLogs.activityId + "_" + checkpointLogs.checkpointId), EntityType.CHECKPOINT
            )
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    override fun saveProperties(activityId: String, checkpointIds: ArrayList<String>): Single<List<CheckpointLogs>> {
        val documentIds = ArrayList<String>()
        checkpointIds.forEach {
            // One CHECKPOINT key per checkpoint id, built the same way as in saveCheckpointLogs.
            documentIds.add(buildCacheKey((activityId + "_" + it), EntityType.CHECKPOINT))
        }
        return handoffDatabase.syncBatch(documentIds).map { documents ->
            documents.map { ResponseUtils.createGson().fromJson(it, CheckpointLogs::class.java) }
        }
    }

    override fun saveActivities(unitId: String, activityIds: ArrayList<String>?): Single<List<CouchbaseActivity>> {
        return handoffDatabase.attachFiles(unitId, activityIds).map { rows ->
            val gson = ResponseUtils.createGson()
            // The rows are serialized to JSON and parsed back with a TypeToken, which turns
            // untyped rows into typed CouchbaseActivity objects.
            gson.fromJson<List<CouchbaseActivity>>(gson.toJson(rows), object : TypeToken<List<CouchbaseActivity>>() {}.type)
        }
    }

    override fun deleteAll(): Completable {
        return handoffDatabase.startLoginFlow()
    }

    override fun saveSnags(snagIds: List<String>): Completable {
        val documentIds = ArrayList<String>()
        snagIds.forEach {
            // Snag ids are prefixed with the same SNAG key pattern used by saveSnag.
            documentIds.add(buildCacheKey(it, EntityType.SNAG))
        }
        return handoffDatabase.submitAll(documentIds)
    }

    override fun deleteActivity(activityId: String) {
        val documentId = buildCacheKey(activityId, EntityType.ACTIVITY)
        handoffDatabase.deleteRecord(documentId)
    }

    override fun getUnitSnapshot(formId: String?): Single<CouchbaseUnit> {
        return handoffDatabase.deleteTicket(formId).map { json ->
            ResponseUtils.createGson().fromJson<CouchbaseUnit>(json, CouchbaseUnitType().type)
        }
    }

    override fun mergeRecords(ids: List<String>?, otherIds: List<String>?, flag: Boolean): Single<List<Snag>> {
        return handoffDatabase.mergeRecords(ids, otherIds, flag).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<Snag>>(gson.toJson(rows), object : TypeToken<List<Snag>>() {}.type)
        }
    }

    override fun saveTicketField(activityId: String, rowId: String): Completable {
        // Builds the same composite CHECKPOINT key that saveCheckpointLogs writes.
        val documentId = buildCacheKey(activityId + "_" + rowId, EntityType.CHECKPOINT)
        return handoffDatabase.fetchDetails(documentId)
    }

    override fun deleteUnit(activityId: String): Completable {
        return handoffDatabase.fetchFormResponse(activityId)
    }

    override fun saveTicket(ticket: Ticket): Completable {
        val s = ResponseUtils.createGson().toJson(ticket)
        if (s != null) {
            val documentId = buildCacheKey(ticket.id.orEmpty(), EntityType.TICKET)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    override fun saveTaskDoc(taskDocument: TaskDocument): Completable {
        val s = ResponseUtils.createGson().toJson(taskDocument)
        if (s != null) {
            val documentId = buildCacheKey(taskDocument.id.orEmpty(), EntityType.TASK)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    override fun saveTickets(activityId: String): Completable {
        // The lambda receives the checkpoint ids and maps each one to its composite CHECKPOINT
        // key, then ignoreElement reduces the Single to completion or error.
        return handoffDatabase.submitForms(activityId).map { checkpointIds ->
            checkpointIds.map { buildCacheKey(activityId + "_" + it, EntityType.CHECKPOINT) }
        }.ignoreElement()
    }

    override fun saveTasks(channels: List<String>): Completable {
        return handoffDatabase.scheduleDownloads(channels)
    }

    override fun setBatchSize(batchSize: Int) {
        // The batch size is kept in the toolbar-colour slot of handoffCache, and observeBatchSize
        // reads it back from there.
        handoffCache.setToolbarColor(batchSize)
    }

    override fun setPageSize(pageSize: Int) {
        // The page size is kept in the title-resource slot, and observePageSize reads it back from
        // there.
        handoffCache.setTitleRes(pageSize)
    }

    override fun getCheckpointQueries(activityMetaIds: List<String>): Observable<String> {
        return Observable.create { emitter ->
            activityMetaIds.forEach { emitter.onNext(buildCacheKey(it, EntityType.ACTIVITY_TYPE)) }
            emitter.onComplete()
        }
    }

    override fun setRetryLimit(retryLimit: Int) {
        handoffCache.setTitleRes(retryLimit)
    }

    override fun toDocument(unit: CouchbaseUnit): Completable {
        val s = ResponseUtils.createGson().toJson(unit)
        if (s != null) {
            val documentId = buildCacheKey(unit.id, EntityType.UNIT)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    override fun deleteTicket(snagId: String): Completable {
        // The id is built with the SNAG entity type, matching saveSnag.
        val documentId = buildCacheKey(snagId, EntityType.SNAG)
        return handoffDatabase.fetchDetails(documentId)
    }

    override fun getSnag(snagId: String?): Single<Snag> {
        // A null snagId is rendered as the text "null" inside the key.
        val documentId = buildCacheKey(snagId, EntityType.SNAG)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<Snag>(json, SnagType().type)
        }
    }

    override fun getAgendaActivities(): Single<List<AgendaActivity>> {
        return handoffDatabase.getAgendaActivities().map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<AgendaActivity>>(gson.toJson(rows), AgendaActivityListType().type)
        }
    }

    override fun getUnits(propertyId: String?, unitIds: List<String>?): Single<List<CouchbaseUnit>> {
        return handoffDatabase.getUnits(propertyId, unitIds).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<CouchbaseUnit>>(gson.toJson(rows), CouchbaseUnitListType().type)
        }
    }

    override fun getActivityType(activityTypeId: String): Single<Map<String, Any>> {
        val documentId = buildCacheKey(activityTypeId, EntityType.ACTIVITY_TYPE)
        return handoffDatabase.getActivityType(documentId).map { json ->
            ResponseUtils.createGson().fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {}.type)
        }
    }

    override fun getUnit(unitId: String): Single<CouchbaseUnit> {
        val documentId = buildCacheKey(unitId, EntityType.UNIT)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<CouchbaseUnit>(json, CouchbaseUnitType().type)
        }
    }

    override fun getTicket(ticketId: String): Single<Ticket> {
        val documentId = buildCacheKey(ticketId, EntityType.TICKET)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson(json, Ticket::class.java)
        }
    }

    override fun getUnitsByFloor(blockId: String, floor: String): Single<List<CouchbaseUnit>> {
        return handoffDatabase.getUnitsByFloor(blockId, floor).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<CouchbaseUnit>>(gson.toJson(rows), CouchbaseUnitListType().type)
        }
    }

    override fun getUnitActivities(unitId: String?): Single<List<CouchbaseActivity>> {
        return handoffDatabase.getUnitActivities(unitId).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<CouchbaseActivity>>(gson.toJson(rows), object : TypeToken<List<CouchbaseActivity>>() {}.type)
        }
    }

    override fun getFormConfigs(moduleId: String?, layout: String): Single<List<FormConfigData>> {
        return handoffDatabase.getFormConfigs(moduleId, layout).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<FormConfigData>>(gson.toJson(rows), FormConfigListType().type)
        }
    }

    override fun getFilters(blockIds: List<String>?, floorIds: List<String>?): Single<Map<FilterKey, List<FilterValue>>> {
        return handoffDatabase.getFilterOptions(blockIds, floorIds)
            .map(FilterMapper<List<Map<String, Any?>>, Map<FilterKey, List<FilterValue>>>(this))
    }

    override fun getDashboard(): Single<List<Any>> {
        // The result is a single untyped list, with all projects first and all properties after
        // them.
        return RxUtils.zipPair(handoffDatabase.getProjects(), handoffDatabase.getProperties())
            .map { (projects, properties) -> projects + properties }
    }

    override fun getTicketDefinition(pdId: String): Single<TicketDefinition> {
        // The key includes the currently stored projectId, so the same pdId under another project
        // points to a different document.
        val documentId = buildCacheKey(handoffPref.projectId + "_" + pdId, EntityType.TICKET_DEFINITION)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<TicketDefinition>(json, TicketDefinitionType().type)
        }
    }

    override fun getFormConfig(formId: String?): Single<FormConfigData> {
        val documentId = buildCacheKey(formId, EntityType.FORM_CONFIG)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<FormConfigData>(json, FormConfigDataType().type)
        }
    }

    override fun getCheckpointLog(activityId: String, checkpointId: String?): Single<CheckpointLogs> {
        // A null checkpointId becomes "null" in the key, for example "a1_null".
        val documentId = buildCacheKey(activityId + "_" + checkpointId, EntityType.CHECKPOINT)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson(json, CheckpointLogs::class.java)
        }
    }

    override fun search(searchProjection: SearchProjection): Single<Triple<SearchProjection, Int, List<Map<String, Any?>>>> {
        // The count and the result rows come from two separate queries. Single.zip waits for both,
        // and an error from either one fails the whole result. The projection is passed along with
        // the results.
        return Single.zip(
            handoffDatabase.countResults(searchProjection),
            handoffDatabase.search(searchProjection)
        ) { count, results -> Pair(count, results) }
            .map { (count, results) -> Triple(searchProjection, count, results) }
    }

    override fun getModuleDocuments(): Single<List<String>> {
        // Only modules whose ids are returned by getModuleIds are fetched, each one through its
        // MODULE key.
        return handoffDatabase.getModuleIds().flatMap { moduleIds ->
            handoffDatabase.syncBatch(moduleIds.map { buildCacheKey(it, EntityType.MODULE) })
        }
    }

    override fun getTasks(taskIds: ArrayList<String>): Single<List<TaskDocument>> {
        return handoffDatabase.getTasks(taskIds).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<TaskDocument>>(gson.toJson(rows), object : TypeToken<List<TaskDocument>>() {}.type)
        }
    }

    override fun searchUnits(
        ids: List<String>?,
        otherIds: List<String>?,
        searchProjection: SearchProjection,
        flag: Boolean
    ): Single<Triple<List<Map<String, Any?>>, Map<String, Any>, Boolean>> {
        // Pairs the unit rows with the customer document. flag is passed through unchanged.
        return RxUtils.zipPair(handoffDatabase.searchUnits(ids, otherIds, searchProjection), getCustomer())
            .map { (units, customer) -> Triple(units, customer, flag) }
    }

    override fun getModuleActivities(flag: Boolean): Single<Triple<List<Map<String, Any?>>, ModuleDocument, Boolean>> {
        // Pairs the activity rows with the module currently selected in handoffPref.
        return RxUtils.zipPair(handoffDatabase.getModuleActivities(flag), getModule())
            .map { (activities, module) -> Triple(activities, module, flag) }
    }

    override fun getUnitsByType(unitType: String, flag: Boolean): Single<List<CouchbaseUnit>> {
        return handoffDatabase.getUnitsByType(unitType, flag).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<CouchbaseUnit>>(gson.toJson(rows), CouchbaseUnitListType().type)
        }
    }

    override fun getPropertyList(): Single<List<Property>> {
        return handoffDatabase.getPropertyList().map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<Property>>(gson.toJson(rows), object : TypeToken<List<Property>>() {}.type)
        }
    }

    override fun startReplication(): Completable {
        return handoffDatabase.startReplication()
    }

    override fun getSnags(snagIds: List<String>): Single<List<Snag>> {
        val documentIds = ArrayList<String>()
        snagIds.forEach {
            documentIds.add(buildCacheKey(it, EntityType.SNAG))
        }
        return handoffDatabase.syncBatch(documentIds).map { documents ->
            documents.map { ResponseUtils.createGson().fromJson(it, Snag::class.java) }
        }
    }

    override fun getModuleList(): Single<List<ModuleDocument>> {
        return getModuleDocuments().map { documents ->
            documents.map { ResponseUtils.createGson().fromJson<ModuleDocument>(it, ModuleDocumentType().type) }
        }
    }

    override fun refreshDocuments(documentIds: List<String>?): Completable {
        return handoffDatabase.syncBatch(documentIds).map { documents ->
            documents.filterNotNull()
        }.ignoreElement()
    }

    override fun getUnitTickets(unitId: String?): Single<List<Ticket>> {
        return handoffDatabase.getUnitTickets(unitId).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<Ticket>>(gson.toJson(rows), object : TypeToken<List<Ticket>>() {}.type)
        }
    }

    override fun observePageSize(): Observable<Int> {
        return handoffCache.observeTitleRes()
    }

    override fun observeBatchSize(): Observable<Int> {
        return handoffCache.observeToolbarColor()
    }

    override fun getModule(): Single<ModuleDocument> {
        // Reads the module selected through saveModule. After saveProperty the stored moduleId is
        // empty.
        val documentId = buildCacheKey(handoffPref.moduleId, EntityType.MODULE)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<ModuleDocument>(json, ModuleDocumentType().type)
        }
    }

    // Document ids are prefixed with the customer id and the entity type.
    fun buildCacheKey(id: String?, type: EntityType): String {
        // The parts are joined with no separator. A null id becomes the text "null", so
        // buildCacheKey(null, t) and buildCacheKey("null", t) return the same key.
        return "${handoffPref.customerId}${type.value}$id"
    }

    override fun searchTickets(ticketSearchProjection: TicketSearchProjection, page: Int): Single<List<Ticket>> {
        return handoffDatabase.searchTickets(ticketSearchProjection, page).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<Ticket>>(gson.toJson(rows), object : TypeToken<List<Ticket>>() {}.type)
        }
    }

    override fun getCustomer(): Single<Map<String, Any>> {
        // The customer id here is both the prefix and the id, so it appears twice in the key.
        val documentId = buildCacheKey(handoffPref.customerId, EntityType.CUSTOMER)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {}.type)
        }
    }

    override fun getActivity(activityId: String): Single<CouchbaseActivity> {
        val documentId = buildCacheKey(activityId, EntityType.ACTIVITY)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson(json, CouchbaseActivity::class.java)
        }
    }

    override fun getFormConfigsByIds(formIds: List<String>): Single<List<FormConfigData>> {
        val documentIds = ArrayList<String>()
        formIds.forEach {
            documentIds.add(buildCacheKey(it, EntityType.FORM_CONFIG))
        }
        return handoffDatabase.syncBatch(documentIds).map { documents ->
            documents.map { ResponseUtils.createGson().fromJson<FormConfigData>(it, FormConfigDataType().type) }
        }
    }

    override fun searchActivities(searchProjection: SearchProjection, page: Int): Single<List<CouchbaseActivity>> {
        return handoffDatabase.searchActivities(searchProjection, page).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<CouchbaseActivity>>(gson.toJson(rows), object : TypeToken<List<CouchbaseActivity>>() {}.type)
        }
    }

    override suspend fun getFilterViewPermission(): PermissionResponse? {
        val result = try {
            // Any exception thrown by the request becomes a Failure, and no exception escapes this
            // method.
            AppResult.Success(
                permissionsApi.requestPermission(
                    PermissionRequest(
                        this.handoffPref.customerId,
                        this.handoffPref.projectId,
                        this.handoffPref.moduleId,
                        RequestDetails("user", this.handoffPref.userId, "filtered_view", "can_view")
                    )
                )
            )
        } catch (e: Throwable) {
            // The error body is parsed as an ErrorResponse. When parsing gives null, the original
            // throwable is kept as the failure instead.
            val errorBody = ResponseUtils.getErrorBody(e)
            // This parses with a plain Gson instance and not with ResponseUtils.createGson.
            val response: ErrorResponse? = GsonBuilder().create()
                .fromJson(errorBody, object : TypeToken<ErrorResponse>() {}.type)
            if (response != null) AppResult.Failure(response) else AppResult.Failure(e)
        }
        return ResponseUtils.unwrapResult(result)
    }

}
