package app.repository2

import com.cytatec.handoff.models.PermissionResponse
import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.AgendaUnit
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.FormConfigData
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.Project
import com.cytatec.handoff.models.cb.Property
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.TowerData
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.evretro.UnitModel
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.ModuleDocument
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.models.ticket.TicketDefinition
import com.cytatec.handoff.models.ticket.TicketSearchProjection
import com.cytatec.network.utils.Optional
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Most writes return a Completable and most reads return a Single.
 */
interface DatabaseRepository {
    fun toDocument(unit: CouchbaseUnit): Completable
    fun saveProperty(property: Property)
    fun saveActivityDoc(activity: CouchbaseActivity): Completable
    fun updateActivity(activity: CouchbaseActivity): Completable
    fun saveTaskDoc(taskDocument: TaskDocument): Completable
    fun saveSnag(snag: Snag): Completable
    fun saveTicket(ticket: Ticket): Completable
    /** A document the ticketing module keeps, stored under its own id. */
    fun saveDocument(id: String, data: Map<String, Any?>): Completable
    fun saveTicketField(activityId: String, rowId: String): Completable
    fun getUnit(unitId: String): Single<CouchbaseUnit>
    fun getUnits(propertyId: String?, unitIds: List<String>?): Single<List<CouchbaseUnit>>
    fun getUnitActivities(unitId: String): Single<List<CouchbaseActivity>>
    fun getActivity(activityId: String): Single<CouchbaseActivity>
    fun getActivityType(activityTypeId: String): Single<com.cytatec.handoff.models.evretro.ActivityTypeModel>
    fun observeTicketsByUnit(activityId: String): Single<CouchbaseActivity>
    /**
     * clearAll returns nothing, unlike deleteAll, which returns a Completable.
     */
    fun clearAll()
    fun close()
    fun observeReplicatorEvents(): Flowable<ReplicatorEvent>
    fun saveActivities(unitId: String, activityIds: ArrayList<String>?): Single<List<CouchbaseActivity>>
    fun startReplication(): Completable
    /**
     * Configures the pull of these channels (and the customer's) and starts the replicator.
     */
    fun saveTasks(channels: List<String>): Completable
    fun getPendingChanges(viaLocalChange: Boolean): Observable<Map<String, Map<String, List<ChecklistDetail>>>>
    fun saveProperties(activityId: String, checkpointIds: ArrayList<String>): Single<List<CheckpointLogs>>
    fun saveSnags(snagIds: List<String>): Completable
    fun getTicketChanges(activityMetaIds: List<String>): Completable
    /**
     * May return null, so callers must handle the absent case.
     */
    suspend fun fetchPermissions(): PermissionResponse?
    fun getChangesFeed(moduleId: String, query: String, viaLocalChange: Boolean): Observable<Map<String, List<ChecklistDetail>>>
    fun saveModule(module: com.cytatec.handoff.models.cb.Module)
    fun saveCheckpointLogs(checkpointLogs: CheckpointLogs): Completable
    /**
     * These three setters take plain Ints, and this interface sets no range on them.
     */
    fun setPageSize(pageSize: Int)
    fun setBatchSize(batchSize: Int)
    fun setRetryLimit(retryLimit: Int)
    fun observeProjectionPage(searchProjection: SearchProjection, page: Int): Single<List<AgendaUnit>>
    fun searchTicketPage(ticketSearchProjection: TicketSearchProjection, page: Int): Single<List<Ticket>>
    fun observeSearch(ids: List<String>, otherIds: List<String>, flag: Boolean): Single<List<Snag>>
    fun observeSearchResults(blockIds: List<String>, floorIds: List<String>): Single<Map<FilterKey, List<FilterValue>>>
    fun saveToolbarInfo(toolbarInfo: ToolbarInfo?)
    /**
     * A missing value is emitted as an empty Optional, not as null.
     */
    fun observeToolbarInfo(): Observable<Optional<ToolbarInfo>>
    fun observeFilter(unitType: String, flag: Boolean): Single<List<CouchbaseUnit>>
    fun observeLatest(): Single<Project>
    fun getProjects(): Single<List<Project>>
    fun observeTickets(): Single<List<String>>
    fun observeSnags(formId: String): Single<ArrayList<FormFieldConfig>>
    fun observeTaskDoc(unitTitle: String): Single<Boolean>
    fun searchTickets(ids: List<String>, otherIds: List<String>, searchProjection: SearchProjection, flag: Boolean): Single<Triple<List<Map<String, Any?>>, Map<String, Any>, Boolean>>
    fun getLocalChanges(): Single<List<String>>
    fun observeAllTasks(snagIds: List<String>): Single<List<Snag>>
    fun observeTaskList(taskIds: ArrayList<String>): Single<List<TaskDocument>>
    fun observeTotal(): Observable<Int>
    fun observeLastId(): Observable<Int>
    fun getTicketDefinitions(): Single<List<TicketDefinition>>
    fun getTicketDefinition(pdId: String): Single<TicketDefinition>
    fun getFormConfig(formId: String): Single<FormConfigData>
    fun getFormConfigsByIds(formIds: List<String>): Single<List<FormConfigData>>
    fun getCheckpointLog(activityId: String, checkpointId: String?): Single<CheckpointLogs>
    fun getAgendaActivities(): Single<List<AgendaActivity>>
    fun getModuleList(): Single<List<ModuleDocument>>
    fun getModule(): Single<ModuleDocument>
    fun getCustomer(): Single<Map<String, Any>>
    fun getSnag(snagId: String): Single<Snag>
    fun observeUnit(ticketId: String): Single<Ticket>
    fun observeProjection(searchProjection: SearchProjection): Single<Triple<SearchProjection, Int, List<Map<String, Any?>>>>
    fun syncProject(): Single<List<String>>
    fun requestSyncJob(): Completable
    fun deleteTicket(snagId: String): Completable
    fun deleteUnit(activityId: String): Completable
    fun deleteAll(): Completable
    fun deleteActivity(activityId: String)
    fun getUnitSnapshot(formId: String): Single<List<CouchbaseActivity>>
    fun getUnitChanges(documentIds: List<String>): Completable
    suspend fun fetchConfig()

    // The names the screens' callbacks use for members above.
    fun saveActivity(activity: CouchbaseActivity): Completable = saveActivityDoc(activity)
    fun fetchActivity(activityId: String): Single<CouchbaseActivity> = getActivity(activityId)
    fun getActivityById(activityId: String): Single<CouchbaseActivity> = getActivity(activityId)
    fun updateToolbar(toolbarInfo: ToolbarInfo?) = saveToolbarInfo(toolbarInfo)
    fun setToolbarInfo(toolbarInfo: ToolbarInfo?) = saveToolbarInfo(toolbarInfo)
    fun publishToolbar(toolbarInfo: ToolbarInfo?) = saveToolbarInfo(toolbarInfo)
    /** Adds to the snag count that observeLastId reads (a 0 resets it), as setBatchSize. */
    fun updateSnagCount(count: Int) = setBatchSize(count)
    fun clearCache() = clearAll()
    fun saveSelectedProperty(property: Property) = saveProperty(property)
    fun saveSelectedModule(module: com.cytatec.handoff.models.cb.Module) = saveModule(module)
    /**
     * The activity types with these ids (the activity selection's allowed types), only those of
     * the group [groupId] when one is given; types without inspection stages are left out.
     */
    fun observeUnitsByIds(groupId: String?, activityTypeIds: List<String>): Single<List<com.cytatec.handoff.models.evretro.ActivityTypeModel>>
    /** The agenda item's activity (ProjectTowerViewModel.loadAgendaUnit); flag is not used. */
    fun observeUnit(activityId: String, flag: Boolean): Single<CouchbaseActivity> = getActivity(activityId)
    /** The unit the activity selection is for (ProjectPermissionMapper outside group mode, whose consumer reads a unit). */
    fun observeActivity(unitId: String): Single<CouchbaseUnit> = getUnit(unitId)
    /** The open snag's checkpoint log (SnagDetailLoadConsumer). */
    fun loadSnagActivities(activityId: String, checkpointId: String?): Single<CheckpointLogs> = getCheckpointLog(activityId, checkpointId)
    /**
     * A grouped activity's units (the tower list's tap, ActivityActions; the activity selection's
     * group submit): the activities of the unit groups [unitIds] whose type is one of
     * activityTypeIds, those under each group row's key (group id + "_" + type id, as the app's
     * grouping builds it); grouped is not used.
     */
    fun getGroupedActivityUnits(unitIds: List<String>, activityTypeIds: List<String>, grouped: Boolean): Single<List<CouchbaseActivity>> =
        Single.concat(unitIds.flatMap { id -> activityTypeIds.map { getUnitSnapshot(id + "_" + it) } }).toList()
            .map { lists -> lists.flatten() }
    /** The state flag that loadProject clears (the retry-limit slot): 0 after a sync opens. */
    fun setSyncState(state: Int) = setRetryLimit(state)
    /** Pulls again after the local changes were sent (ProjectViewModel.syncPendingData). */
    fun refresh() {
        startReplication().subscribe({}, {})
    }
    /** saveActivities for each of the units (the group submit); flag is not used. */
    fun saveActivitiesForUnits(unitIds: List<String>, activityIds: List<String>, flag: Boolean): Single<List<CouchbaseActivity>> =
        Single.concat(unitIds.map { saveActivities(it, ArrayList(activityIds)) }).toList().map { it.flatten() }
    /** The units of the unit group [groupId], those whose group_id it is (the activity selection's group mode). */
    fun observeChecklist(groupId: String): Single<List<CouchbaseUnit>>
    /** The ticket filter groups for the module's tickets, only those assigned to the user when [assignToMe]. */
    fun assignedProjects(assignToMe: Boolean): Single<Map<FilterKey, List<FilterValue>>>
    /** The agenda's blocks for the projection (activities and distinct units counted per block) with the filter options. */
    fun searchTowerData(searchProjection: SearchProjection): Single<Pair<List<TowerData>, Map<FilterKey, List<FilterValue>>>>
    /** The units the projection finds, by unit type and block (UnitGrouper); grouped units shown as their group. */
    fun observeUnitsByType(searchProjection: SearchProjection): Single<Map<UnitType, Map<String, List<UnitModel>>>>
    /** The activities grouped under the key (group id and activity type id) (GroupedActivityFragment). */
    fun fetchActivities(groupKey: String): Single<List<CouchbaseActivity>> = getUnitSnapshot(groupKey)
    /** The photos of the property's snags and of their comments, to have them on the device (the agenda's image refresh). */
    fun getImagePaths(): Single<List<String>>
    /** A checklist's rooms and checkpoints for the layout, with its mandatory items (ActionResultConsumer). */
    fun getFormConfigs(moduleId: String, layout: String): Single<Any>
}
