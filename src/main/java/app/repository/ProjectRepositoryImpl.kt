/*
 * Implements DatabaseRepository on top of three collaborators: handoffDatabase holds stored
 * documents and queries, handoffCache holds observable UI state, and handoffPref holds the current
 * customer, project, module and property selection. Writes serialise a model with Gson and hand
 * the JSON to handoffDatabase.fetchByKey under a key from buildCacheKey. Reads fetch documents or
 * query rows and turn them into models through parsers, mappers or a JSON round trip. Many keys
 * and queries read the selection in handoffPref, so the selection set by saveModule or
 * saveProperty decides which project's documents those reads return. Replication channels come
 * from getLocalChanges and are started by saveTasks or syncProject.
 */
package app.repository

import app.abtesting.ABTesting
import app.handlers.ProjectDataHelper
import app.callbacks.ActivityActions
import app.api.PermissionsApi
import data.contracts.DataRepository
import data.contracts.ToolbarStateHolder
import data.contracts.UserPreferences
import app.support.ValueFormatter
import app.repository2.DatabaseRepository
import app.rx.AppResult
import app.rx.ResponseUtils
import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.PermissionRequest
import com.cytatec.handoff.models.PermissionResponse
import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.models.RequestDetails
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.AgendaUnit
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.Module
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.TowerData
import com.cytatec.handoff.models.cb.Customer
import com.cytatec.handoff.models.evretro.UnitModel
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import com.cytatec.network.utils.Optional
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Singles
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ProjectRepositoryImpl(
        val handoffPref: UserPreferences,
        val handoffCache: ToolbarStateHolder,
        val handoffDatabase: DataRepository,
        val dateAndTimeUtils: ValueFormatter,
        val permissionsApi: PermissionsApi,
        val abTesting: ABTesting
) : DatabaseRepository {

    /** The names the merged callbacks (ChecklistActivityMapper, TaskCallbackHolder ...) use. */
    val database: DataRepository get() = handoffDatabase
    val cache: ToolbarStateHolder get() = handoffCache
    val pref: UserPreferences get() = handoffPref

    override fun observeReplicatorEvents(): Flowable<ReplicatorEvent> {
        return handoffDatabase.observeReplicatorEvents()
    }

    /**
     * The stream passes ProjectSelectionFilter.projectSelector before ChecklistSearchFilter runs.
     * The final cast only fixes the declared type, so a different shape from the mapper surfaces
     * where a subscriber reads the value.
     */
    override fun getChangesFeed(
        moduleId: String,
        query: String,
        viaLocalChange: Boolean
    ): Observable<Map<String, List<ChecklistDetail>>> {
        // Emits only while the stored checklist map holds a value: the categories under moduleId
        // (the room tab), filtered by query.
        return handoffCache.observeNetwork()
            .filter(ProjectSelectionFilter.projectSelector)
            .map(ChecklistSearchFilter<Any, Any>(moduleId, query, viaLocalChange)) as Observable<Map<String, List<ChecklistDetail>>>
    }

    override fun getPendingChanges(viaLocalChange: Boolean): Observable<Map<String, Map<String, List<ChecklistDetail>>>> {
        // The stored checklist map, only its mandatory items when viaLocalChange is set.
        return handoffCache.observeNetwork()
            .filter(ProjectSelectionFilter.projectSelector)
            .map(MandatoryChecklistFilter<Any, Any>(viaLocalChange)) as Observable<Map<String, Map<String, List<ChecklistDetail>>>>
    }

    /**
     * If loading modules fails, the error is replaced by an empty list, so the result still
     * carries the property channels. For example, stored changes {"p1"}, projectId "P" and modules
     * m1 and m2 give ["p1", "P_m1", "P_m2"].
     */
    override fun getLocalChanges(): Single<List<String>> {
        // The channels to pull: the synced properties and the project's modules
        // (projectId_moduleId).
        return getModuleList().onErrorReturnItem(emptyList()).map { modules ->
            handoffPref.getLocalChanges().toList() + modules.map { handoffPref.projectId + "_" + it.id }
        }
    }

    override fun observeToolbarInfo(): Observable<Optional<ToolbarInfo>> {
        return handoffCache.observeSettings()
    }

    override fun saveToolbarInfo(toolbarInfo: ToolbarInfo?) {
        handoffCache.setToolbarInfo(toolbarInfo)
    }

    /**
     * Both clearAll and close only delegate to handoffDatabase; nothing in handoffPref is changed
     * here.
     */
    override fun clearAll() {
        handoffDatabase.clearCache()
    }

    override fun close() {
        handoffDatabase.resetState()
    }

    /**
     * Selecting a module clears the property fields, and saveProperty below does the reverse. Keys
     * that read moduleId, as in getModule, use the cleared value after a saveProperty.
     */
    override fun saveModule(module: Module) {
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
        this.handoffPref.apply {
            projectId = property.projectId
            projectName = property.projectName
            moduleId = ""
            moduleName = ""
            propertyId = property.id
            propertyName = property.propertyName
        }
    }

    /**
     * Each save method for a model here follows this shape. It serialises with the shared Gson,
     * builds the key with buildCacheKey and the entity type, and returns the Completable of
     * fetchByKey as the write. When toJson gives null, the result is an error Completable instead.
     */
    override fun saveActivityDoc(activity: CouchbaseActivity): Completable {
        val s = ResponseUtils.createGson().toJson(activity)
        if (s != null) {
            val documentId = buildCacheKey(activity.id, EntityType.ACTIVITY)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    /**
     * Shares the key and path with saveActivityDoc, so an update writes to the same document id as
     * the first save.
     */
    override fun updateActivity(activity: CouchbaseActivity): Completable = saveActivityDoc(activity)

    override fun saveSnag(snag: Snag): Completable {
        val s = ResponseUtils.createGson().toJson(snag)
        if (s != null) {
            val documentId = buildCacheKey(snag.id, EntityType.SNAG)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    /**
     * Checkpoint keys join the activity and checkpoint ids with an underscore: activity "a1" and
     * checkpoint "c3" give the id part "a1_c3". saveProperties, saveTicketField and
     * getCheckpointLog build the same form, so a change here must be mirrored there.
     */
    override fun saveCheckpointLogs(checkpointLogs: CheckpointLogs): Completable {
        val s = ResponseUtils.createGson().toJson(checkpointLogs)
        if (s != null) {
            val documentId = buildCacheKey(
                (checkpointLogs.activityId + "_" + checkpointLogs.checkpointId), EntityType.CHECKPOINT
            )
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    /**
     * Builds one checkpoint key per id of this activity and reads them all in a single syncBatch.
     * checkpointListMapper turns the rows into CheckpointLogs.
     */
    override fun saveProperties(activityId: String, checkpointIds: ArrayList<String>): Single<List<CheckpointLogs>> {
        val documentIds = ArrayList<String>()
        checkpointIds.forEach {
            documentIds.add(buildCacheKey((activityId + "_" + it), EntityType.CHECKPOINT))
        }
        return handoffDatabase.syncBatch(documentIds).map(HandoffMapper.checkpointListMapper) as Single<List<CheckpointLogs>>
    }

    /**
     * activityIds is passed to attachFiles as given, a null list included. Rows that flatten to
     * null are dropped.
     */
    override fun saveActivities(unitId: String, activityIds: ArrayList<String>?): Single<List<CouchbaseActivity>> {
        // Each row holds its activity under the query's alias.
        return handoffDatabase.attachFiles(unitId, activityIds).map { rows -> CouchbaseParser.flattenActivities(rows as List<MutableMap<String, String>>).filterNotNull() }
    }

    override fun deleteAll(): Completable {
        return handoffDatabase.startLoginFlow()
    }

    /**
     * Stops the replicator and deletes the local database (logout).
     */
    override fun requestSyncJob(): Completable = handoffDatabase.requestSyncJob()

    /**
     * Fetches and activates the remote config that the feature flags read; a failed fetch keeps
     * the values already active.
     */
    override suspend fun fetchConfig() {
        // The listener resumes on success and on failure alike, so this suspends until the fetch
        // finishes and never throws for a failed fetch.
        suspendCoroutine<Unit> { continuation ->
            FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { continuation.resume(Unit) }
        }
    }

    /**
     * Keys each snag id as a SNAG document and passes the whole list to submitAll in one call.
     */
    override fun saveSnags(snagIds: List<String>): Completable {
        val documentIds = ArrayList<String>()
        snagIds.forEach {
            documentIds.add(buildCacheKey(it, EntityType.SNAG))
        }
        return handoffDatabase.submitAll(documentIds)
    }

    override fun observeAllTasks(snagIds: List<String>): Single<List<Snag>> = getSnags(snagIds)

    /**
     * Returns nothing, so the caller gets no completion or error signal from deleteRecord here.
     */
    override fun deleteActivity(activityId: String) {
        val documentId = buildCacheKey(activityId, EntityType.ACTIVITY)
        handoffDatabase.deleteRecord(documentId)
    }

    override fun getUnitSnapshot(formId: String): Single<List<CouchbaseActivity>> {
        // The activities whose open_activities hold formId, each row keyed by the query's alias.
        return handoffDatabase.deleteTicket(formId).map { rows -> CouchbaseParser.flattenActivities(rows as List<MutableMap<String, String>>).filterNotNull() }
    }

    /**
     * Each row's values are written back to a JSON array and parsed as a list of Snag, then the
     * lists of all rows are concatenated. Two rows with one column each give two snags, so every
     * column value must have the shape of a Snag.
     */
    override fun observeSearch(ids: List<String>, otherIds: List<String>, flag: Boolean): Single<List<Snag>> {
        return handoffDatabase.mergeRecords(ids, otherIds, flag).map { rows ->
            val gson = ResponseUtils.createGson()
            rows.flatMap { row -> gson.fromJson<List<Snag>>(gson.toJson(row.values), object : TypeToken<List<Snag>>() {}.type) }
        }
    }

    /**
     * Uses the checkpoint key form activityId_rowId and returns handoffDatabase.fetchDetails for
     * that document. deleteTicket below calls the same method with a SNAG key.
     */
    override fun saveTicketField(activityId: String, rowId: String): Completable {
        val documentId = buildCacheKey(activityId + "_" + rowId, EntityType.CHECKPOINT)
        return handoffDatabase.fetchDetails(documentId)
    }

    /**
     * The activity id goes to fetchFormResponse as given, without the customer and type prefix
     * from buildCacheKey.
     */
    override fun deleteUnit(activityId: String): Completable {
        return handoffDatabase.fetchFormResponse(activityId)
    }

    override fun saveTicket(ticket: Ticket): Completable {
        val s = ResponseUtils.createGson().toJson(ticket)
        if (s != null) {
            // A null ticket id becomes an empty suffix, so every ticket without an id is written
            // under the same key.
            val documentId = buildCacheKey(ticket.id.orEmpty(), EntityType.TICKET)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    /**
     * Unlike the other writes, id is used as the complete document key, so the caller must pass
     * any prefix it needs.
     */
    override fun saveDocument(id: String, data: Map<String, Any?>): Completable =
        handoffDatabase.fetchByKey(id, ResponseUtils.createGson().toJson(data))

    override fun saveTaskDoc(taskDocument: TaskDocument): Completable {
        val s = ResponseUtils.createGson().toJson(taskDocument)
        if (s != null) {
            // Follows the same null-id rule as saveTicket.
            val documentId = buildCacheKey(taskDocument.id.orEmpty(), EntityType.TASK)
            return handoffDatabase.fetchByKey(documentId, s)
        }
        return Completable.error(
            Throwable("Error while parsing")
        )
    }

    override fun saveTasks(channels: List<String>): Completable {
        // The replicator is built for these channels, then started.
        return handoffDatabase.scheduleDownloads(channels).andThen(handoffDatabase.startReplication())
    }

    /**
     * Order matters. Channels are computed first, the replicator is built for them and started,
     * and only then are the channels emitted. Any failure along the way fails the Single.
     */
    override fun syncProject(): Single<List<String>> {
        return getLocalChanges().flatMap { channels -> saveTasks(channels).toSingleDefault(channels) }
    }

    override fun setBatchSize(batchSize: Int) {
        // The batch size is kept in the toolbar-colour slot of handoffCache, and observeLastId
        // reads it back from there.
        handoffCache.setToolbarColor(batchSize)
    }

    override fun setPageSize(pageSize: Int) {
        // The page size is kept in the title-resource slot, and observeTotal reads it back from
        // there.
        handoffCache.setTitleRes(pageSize)
    }

    /**
     * Emits one ACTIVITY_TYPE key per id synchronously on subscription, then completes. An empty
     * list completes at once.
     */
    fun getCheckpointQueries(activityMetaIds: List<String>): Observable<String> {
        return Observable.create { emitter ->
            activityMetaIds.forEach { emitter.onNext(buildCacheKey(it, EntityType.ACTIVITY_TYPE)) }
            emitter.onComplete()
        }
    }

    /**
     * Completes once the activity type documents of the changed activities are in the local
     * database; fails while one is missing.
     */
    override fun getTicketChanges(activityMetaIds: List<String>): Completable {
        // The keys are collected into one list so getUnitChanges can compare the number of
        // documents found with the number requested.
        return getCheckpointQueries(activityMetaIds).toList().flatMapCompletable { getUnitChanges(it) }
    }

    override fun setRetryLimit(retryLimit: Int) {
        handoffCache.setRetryLimit(retryLimit)
    }

    /**
     * Writes the unit under its UNIT key, the same key form that getUnit and getUnits read.
     */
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
        val documentId = buildCacheKey(snagId, EntityType.SNAG)
        return handoffDatabase.fetchDetails(documentId)
    }

    override fun getSnag(snagId: String): Single<Snag> {
        val documentId = buildCacheKey(snagId, EntityType.SNAG)
        return handoffDatabase.getDocument(documentId).map(CouchbaseParser::parseSnag)
    }

    override fun getAgendaActivities(): Single<List<AgendaActivity>> {
        return handoffDatabase.getAgendaActivities().map { rows ->
            val gson = ResponseUtils.createGson()
            // The rows are generic maps. Writing them to JSON and parsing with
            // AgendaActivityListType lets Gson build typed AgendaActivity objects. getUnits,
            // getPropertyList and getModuleList use the same round trip.
            gson.fromJson<List<AgendaActivity>>(gson.toJson(rows), AgendaActivityListType().type)
        }
    }

    override fun observeUnitsByIds(groupId: String?, activityTypeIds: List<String>): Single<List<ActivityTypeModel>> =
        handoffDatabase.updateLinkedItems(groupId, activityTypeIds).map(HandoffMapper.activityTypeMapper) as Single<List<ActivityTypeModel>>

    override fun getImagePaths(): Single<List<String>> =
        handoffDatabase.fetchProjects().map(ResponseFlattener.ATTACHMENT_COLLECTOR) as Single<List<String>>

    /**
     * The units with these ids (all of them for a null list).
     */
    override fun getUnits(propertyId: String?, unitIds: List<String>?): Single<List<CouchbaseUnit>> {
        // A null unitIds becomes an empty key list, and what syncBatch returns for no keys decides
        // the result.
        return handoffDatabase.syncBatch(unitIds.orEmpty().map { buildCacheKey(it, EntityType.UNIT) }).map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<CouchbaseUnit>>(gson.toJson(rows), CouchbaseUnitListType().type)
        }
    }

    override fun getActivityType(activityTypeId: String): Single<ActivityTypeModel> {
        val documentId = buildCacheKey(activityTypeId, EntityType.ACTIVITY_TYPE)
        return handoffDatabase.getDocument(documentId).map { json ->
            // The model reads nested values as HashMaps, as a Couchbase Lite document's map holds them.
            ActivityTypeModel(hashMaps(ResponseUtils.createGson().fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {}.type)) as Map<String, Any?>)
        }
    }

    /**
     * Copies nested maps into HashMaps and lists into new lists, recursively; other values stay as
     * they are. For example, {"a": [{"b": 1}]} becomes a HashMap whose "a" is a list holding a
     * HashMap. HashMap does not keep the parsed key order.
     */
    private fun hashMaps(value: Any?): Any? = when (value) {
        is Map<*, *> -> HashMap(value.mapValues { hashMaps(it.value) })
        is List<*> -> value.map { hashMaps(it) }
        else -> value
    }

    /**
     * getUnit, getTicket, getActivity and getSnag each read one document by its typed key and hand
     * it to the parser or mapper for that type.
     */
    override fun getUnit(unitId: String): Single<CouchbaseUnit> {
        val documentId = buildCacheKey(unitId, EntityType.UNIT)
        return handoffDatabase.getDocument(documentId).map(DocumentParser.COUCHBASE_UNIT_PARSER) as Single<CouchbaseUnit>
    }

    fun getTicket(ticketId: String): Single<Ticket> {
        val documentId = buildCacheKey(ticketId, EntityType.TICKET)
        return handoffDatabase.getDocument(documentId).map(HandoffMapper.ticketMapper) as Single<Ticket>
    }

    override fun observeUnit(ticketId: String): Single<Ticket> = getTicket(ticketId)

    fun getUnitsByFloor(blockId: String, floor: String): Single<List<CouchbaseUnit>> {
        return handoffDatabase.getUnitsByFloor(blockId, floor).map(DocumentParser.FLATTEN_LISTS) as Single<List<CouchbaseUnit>>
    }

    override fun observeChecklist(groupId: String): Single<List<CouchbaseUnit>> =
        handoffDatabase.getUnitActivities(groupId).map { rows ->
            val gson = ResponseUtils.createGson()
            // Works like observeSearch, but each row's values are parsed as units, and a row that
            // parses to null adds nothing because of orEmpty. The query is the same
            // getUnitActivities call that getUnitActivities below parses as activities.
            rows.flatMap { gson.fromJson<List<CouchbaseUnit>>(gson.toJson(it.values), CouchbaseUnitListType().type).orEmpty() }
        }

    override fun getUnitActivities(unitId: String): Single<List<CouchbaseActivity>> {
        return handoffDatabase.getUnitActivities(unitId).map { rows -> CouchbaseParser.flattenActivities(rows as List<MutableMap<String, String>>).filterNotNull() }
    }

    /**
     * The checklist's rooms and checkpoints for the layout, sorted, kept as the checklist map.
     */
    override fun getFormConfigs(moduleId: String, layout: String): Single<Any> {
        // ChecklistActivityMapper receives this repository itself along with kind 0.
        return handoffDatabase.getFormConfigs(moduleId, layout).map(ChecklistActivityMapper(this, 0))
    }

    fun getFilters(blockIds: List<String>, floorIds: List<String>): Single<Map<FilterKey, List<FilterValue>>> {
        // FilterMapper gets this repository so it can read the stored filter selection from
        // handoffPref. blockIds and floorIds only shape the query.
        return handoffDatabase.getFilterOptions(blockIds, floorIds)
            .map(FilterMapper<List<Map<String, Any?>>, Map<FilterKey, List<FilterValue>>>(this))
    }

    override fun observeSearchResults(blockIds: List<String>, floorIds: List<String>): Single<Map<FilterKey, List<FilterValue>>> = getFilters(blockIds, floorIds)

    fun getDashboard(): Single<List<Any?>> {
        // Both queries must succeed. The result is all project values followed by all property
        // values, with the maps' keys dropped.
        return Singles.zip(handoffDatabase.getProjects(), handoffDatabase.getProperties())
            .map { (projects, properties) -> projects.values + properties.values }
    }

    /**
     * The project that holds the stored selection, its properties marked selected and synced
     * from the preferences.
     */
    override fun observeLatest(): Single<Project> {
        return getProjects().map(ProjectSelectionFilter.projectSelector) as Single<Project>
    }

    /**
     * The user's projects with their cached properties and modules, marked selected and synced
     * from the preferences (ProjectDataHelper kind 13).
     */
    @Suppress("UNCHECKED_CAST")
    override fun getProjects(): Single<List<Project>> =
        handoffDatabase.getProjects().flatMap(ProjectDataHelper(this, 13) as Function<Map<String, Any?>, Single<List<Project>>>)

    /**
     * fromCallable reads the preferences on each subscription, not when this method is called, and
     * toList returns a copy of the stored values.
     */
    override fun observeTickets(): Single<List<String>> = Single.fromCallable { handoffPref.cbTransformations.toList() }

    override fun getTicketDefinition(pdId: String): Single<TicketDefinition> {
        // The key is scoped to the current project: projectId "P" and pdId "d1" give the id part
        // "P_d1". Changing the selected project therefore changes which definition is found.
        val documentId = buildCacheKey(handoffPref.projectId + "_" + pdId, EntityType.TICKET_DEFINITION)
        return handoffDatabase.getDocument(documentId).map(ModelParser::parseTicketDefinition)
    }

    override fun getTicketDefinitions(): Single<List<TicketDefinition>> {
        return handoffDatabase.checkUpdates().map { rows -> ModelParser.flattenTicketLists(rows as List<MutableMap<String, String>>).filterNotNull() }
    }

    override fun getFormConfig(formId: String): Single<FormConfigData> {
        val documentId = buildCacheKey(formId, EntityType.FORM_CONFIG)
        return handoffDatabase.getDocument(documentId).map(ResponseFlattener(2)) as Single<FormConfigData>
    }

    override fun observeSnags(formId: String): Single<ArrayList<FormFieldConfig>> {
        // The form's fields come out in the iteration order of formFields.
        return getFormConfig(formId).map { ArrayList(it.formFields.values) }
    }

    override fun getCheckpointLog(activityId: String, checkpointId: String?): Single<CheckpointLogs> {
        // A null checkpointId is appended as the text null, giving an id part such as "a1_null".
        val documentId = buildCacheKey(activityId + "_" + checkpointId, EntityType.CHECKPOINT)
        return handoffDatabase.getDocument(documentId).map(DocumentParser.CHECKPOINT_LOGS_PARSER) as Single<CheckpointLogs>
    }

    override fun observeProjection(searchProjection: SearchProjection): Single<Triple<SearchProjection, Int, List<Map<String, Any?>>>> {
        // Count and rows come from two zipped queries, and either failing fails the whole. The
        // projection is returned with them, so a subscriber gets the request, the count and the
        // rows together.
        return Single.zip(
            handoffDatabase.countResults(searchProjection),
            handoffDatabase.search(searchProjection)
        ) { count, results -> Pair(count, results) }
            .map { (count, results) -> Triple(searchProjection, count, results) }
    }

    fun getModuleDocuments(): Single<List<Map<String?, Any?>?>> {
        // Looks up the module ids of the current project first, then reads all those module
        // documents in one batch; getModuleList parses the result.
        return handoffDatabase.getModuleIds(handoffPref.projectId).flatMap { moduleIds ->
            handoffDatabase.syncBatch(moduleIds.map { buildCacheKey(it, EntityType.MODULE) })
        }
    }

    override fun observeTaskList(taskIds: ArrayList<String>): Single<List<TaskDocument>> {
        return handoffDatabase.getTasks(taskIds).map(ValueFlattenFilter.mapValuesFlattener) as Single<List<TaskDocument>>
    }

    /**
     * True when a unit of the property already has this title (case ignored).
     */
    override fun observeTaskDoc(unitTitle: String): Single<Boolean> {
        // The search uses the title as its query with no id filters. The check then keeps only
        // titles equal when case is ignored, so "A-101" matches "a-101" but not "A-1010".
        return handoffDatabase.searchUnits(emptyList(), emptyList(), SearchProjection(query = unitTitle))
            .map(DocumentParser.FLATTEN_LISTS)
            .map { units -> (units as List<CouchbaseUnit>).any { it.title.equals(unitTitle, true) } }
    }

    override fun searchTickets(
        ids: List<String>,
        otherIds: List<String>,
        searchProjection: SearchProjection,
        flag: Boolean
    ): Single<Triple<List<Map<String, Any?>>, Map<String, Any>, Boolean>> {
        // The customer document is read alongside the search, and flag is passed through
        // untouched. If reading the customer fails, the whole Single fails.
        return Singles.zip(handoffDatabase.searchUnits(ids, otherIds, searchProjection), getCustomer())
            .map { (units, customer) -> Triple(units, customer, flag) }
    }

    fun getModuleActivities(flag: Boolean): Single<Triple<List<Map<String, Any?>>, ModuleDocument, Boolean>> {
        // Pairs the activities with the currently selected module from getModule; either failing
        // fails the result.
        return Singles.zip(handoffDatabase.getModuleActivities(flag), getModule())
            .map { (activities, module) -> Triple(activities, module, flag) }
    }

    override fun observeFilter(unitType: String, flag: Boolean): Single<List<CouchbaseUnit>> {
        return handoffDatabase.getUnitsByType(unitType, flag).map(DocumentParser.FLATTEN_LISTS) as Single<List<CouchbaseUnit>>
    }

    fun getPropertyList(): Single<List<Property>> {
        return handoffDatabase.getPropertyList().map { rows ->
            val gson = ResponseUtils.createGson()
            gson.fromJson<List<Property>>(gson.toJson(rows), object : TypeToken<List<Property>>() {}.type)
        }
    }

    override fun startReplication(): Completable {
        return handoffDatabase.startReplication()
    }

    fun getSnags(snagIds: List<String>): Single<List<Snag>> {
        val documentIds = ArrayList<String>()
        snagIds.forEach {
            documentIds.add(buildCacheKey(it, EntityType.SNAG))
        }
        return handoffDatabase.syncBatch(documentIds).map(HandoffMapper.jallaLioMapper) as Single<List<Snag>>
    }

    override fun getModuleList(): Single<List<ModuleDocument>> {
        return getModuleDocuments().map { documents ->
            val gson = ResponseUtils.createGson()
            documents.map { gson.fromJson<ModuleDocument>(gson.toJson(it), ModuleDocumentType().type) }
        }
    }

    override fun getUnitChanges(documentIds: List<String>): Completable {
        return handoffDatabase.syncBatch(documentIds).map { documents ->
            if (documents.size < documentIds.size) throw IllegalStateException("Document not synced")
            documents.filterNotNull()
        }.ignoreElement()
    }

    fun getUnitTickets(unitId: String): Single<List<Ticket>> {
        return handoffDatabase.getUnitTickets(unitId).map(ProjectSelectionFilter.flattener) as Single<List<Ticket>>
    }

    override fun observeTotal(): Observable<Int> {
        return handoffCache.observeTitleRes()
    }

    override fun observeLastId(): Observable<Int> {
        return handoffCache.observeToolbarColor()
    }

    override fun getModule(): Single<ModuleDocument> {
        // Reads the module selected in handoffPref, so it follows the last saveModule.
        val documentId = buildCacheKey(handoffPref.moduleId, EntityType.MODULE)
        return handoffDatabase.getDocument(documentId).map(DocumentParser.MODULE_DOCUMENT_PARSER) as Single<ModuleDocument>
    }

    // Document ids are prefixed with the customer id and the entity type.
    fun buildCacheKey(id: String?, type: EntityType): String {
        // No separator is added: the id follows type.value directly, and the string template
        // writes a null id as the text null.
        return "${handoffPref.customerId}${type.value}$id"
    }

    override fun searchTicketPage(ticketSearchProjection: TicketSearchProjection, page: Int): Single<List<Ticket>> {
        return handoffDatabase.searchTickets(ticketSearchProjection, page).map(ProjectSelectionFilter.flattener) as Single<List<Ticket>>
    }

    override fun getCustomer(): Single<Map<String, Any>> {
        // The customer id serves both as the key prefix and as the document's own id. The JSON is
        // parsed into a plain map.
        val documentId = buildCacheKey(handoffPref.customerId, EntityType.CUSTOMER)
        return handoffDatabase.getDocument(documentId).map { json ->
            ResponseUtils.createGson().fromJson<Map<String, Any>>(json, object : TypeToken<Map<String, Any>>() {}.type)
        }
    }

    override fun getActivity(activityId: String): Single<CouchbaseActivity> {
        val documentId = buildCacheKey(activityId, EntityType.ACTIVITY)
        return handoffDatabase.getDocument(documentId).map(CouchbaseParser::parseActivity)
    }

    override fun observeTicketsByUnit(activityId: String): Single<CouchbaseActivity> = getActivity(activityId)

    override fun getFormConfigsByIds(formIds: List<String>): Single<List<FormConfigData>> {
        val documentIds = ArrayList<String>()
        formIds.forEach {
            documentIds.add(buildCacheKey(it, EntityType.FORM_CONFIG))
        }
        return handoffDatabase.syncBatch(documentIds).map(ValueFlattenFilter.listFetcher) as Single<List<FormConfigData>>
    }

    /** The agenda page's activities, grouped by unit (HandoffMapper's agenda kind). */
    override fun observeProjectionPage(searchProjection: SearchProjection, page: Int): Single<List<AgendaUnit>> {
        return handoffDatabase.searchActivities(searchProjection, page).map(HandoffMapper(4)) as Single<List<AgendaUnit>>
    }

    override suspend fun fetchPermissions(): PermissionResponse? {
        // Any Throwable from the request is caught, so failures come back through the AppResult
        // rather than as an exception from this call.
        val result = try {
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
            // The error body is parsed as an ErrorResponse. When parsing gives null or fails, the
            // original throwable is kept as the failure instead.
            val errorBody = ResponseUtils.extractErrorBody(e)
            val response: ErrorResponse? = try {
                GsonBuilder().create()
                    .fromJson<ErrorResponse>(errorBody, object : TypeToken<ErrorResponse>() {}.type)
            } catch (parseError: Exception) {
                null
            }
            if (response != null) AppResult.Failure(response) else AppResult.Failure(e)
        }
        // unwrapResult decides what a Success or a Failure becomes, and only its result is
        // returned.
        return ResponseUtils.unwrapResult(result)
    }


    override fun assignedProjects(assignToMe: Boolean): Single<Map<FilterKey, List<FilterValue>>> =
        Single.zip(handoffDatabase.getModuleActivities(assignToMe), getModule()) { rows, module -> Pair(rows, module) }
            .map(FilterBuilder<Any, Any>(assignToMe)) as Single<Map<FilterKey, List<FilterValue>>>

    /**
     * The agenda's blocks (countRecords: activity and unit ids per block) and the filter values
     * of the activities found, per current user, as ActivityActions 12 reads them.
     */
    override fun searchTowerData(searchProjection: SearchProjection): Single<Pair<List<TowerData>, Map<FilterKey, List<FilterValue>>>> =
        Single.zip(
            handoffDatabase.countRecords(searchProjection),
            handoffDatabase.search(searchProjection).map { rows ->
                CouchbaseParser.flattenActivities(rows as List<MutableMap<String, String>>).filterNotNull().groupBy { it.currentUserName }.map { (userName, list) ->
                    mapOf("current_user_name" to userName, "floors" to list.map { it.floor }, "unitTypes" to list.map { it.unitType },
                        "activityTypes" to list.map { if (handoffPref.isSyncEnabled()) it.activityName else it.nodeDisplayName },
                        "activityStatuses" to list.map { it.activityStatus })
                }
            }
        ) { towers, filters -> Pair(towers, filters) }
            .map(ActivityActions(searchProjection, 12)) as Single<Pair<List<TowerData>, Map<FilterKey, List<FilterValue>>>>

    override fun observeUnitsByType(searchProjection: SearchProjection): Single<Map<UnitType, Map<String, List<UnitModel>>>> =
        // The projection carries its own block and floor filters (UnitSearchQuery); the two id lists
        // are the unit-type filter and the fallback blocks, none here.
        searchTickets(emptyList(), emptyList(), searchProjection, true).map { (units, customer, groupUnits) ->
            val gson = ResponseUtils.createGson()
            // The customer map is round-tripped through JSON into a Customer. groupUnits is the
            // true passed above, so UnitGrouper always receives true from this method.
            UnitGrouper(groupUnits).apply(Pair(units, gson.fromJson(gson.toJson(customer), Customer::class.java)))
        }
}
