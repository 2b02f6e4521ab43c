/*
 * Holds one activity's checklist screen state and turns each checkpoint change into local saves
 * and oplog entries. loadChecklist sets tabName and zips the activity with its room map;
 * LoadedChecklistConsumer then sets couchbaseActivity, so the update, snag and oplog methods may
 * run only after a load has delivered. pendingLogs keeps one CheckpointLogs per activity and row
 * and is shared with that consumer, so later changes to a row edit the same log. Every repository
 * write runs on rxSchedulerProvider.io, is observed on the main thread, is bound to rxBinder and
 * only logs its failure.
 */
package com.cytatec.handoff.project.screens.checklist

import logging.Logger2
import androidx.lifecycle.MutableLiveData
import aws.AwsUtils
import app.base.BaseViewModel
import app.checklist.SnagAddTask
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.oplog.CheckPointUpdateBundle
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.OplogBundle
import data.contracts.OplogListener
import data.contracts.UserPreferences
import io.reactivex.rxjava3.core.Observable
import org.json.JSONArray
import org.json.JSONObject
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.bindCompletable
import app.rx.bindObservable
import app.di.AppComponents
import app.support.IdProvider
import app.support.ValueFormatter

class ProjectChecklistViewModel(val rxSchedulerProvider: AppComponents,
                                val rxBinder: RxBinder,
                                val handoffPref: UserPreferences,
                                val oplogProcessor: OplogListener,
                                analytics: Logger2,
                                val dateAndTimeUtils: ValueFormatter,
                                val generalUtils: IdProvider,
                                val awsUtils: AwsUtils,
                                val projectRepository: DatabaseRepository) : BaseViewModel(analytics) {

    /**
     * Published room map; LoadedChecklistConsumer sets it directly, with rows sorted, when saving
     * the row ids fails.
     */
    val checklistsByRoom = MutableLiveData<Map<String, List<ChecklistDetail>>>()
    /**
     * Unit values carry nothing, so loading and finished act as events: loading is set when a load
     * starts and finished when the row-id save ends.
     */
    val loading = MutableLiveData<Unit>()
    val finished = MutableLiveData<Unit>()
    val errorMessage = MutableLiveData<String>()
    val selectedDetail = MutableLiveData<ChecklistDetail?>()
    /**
     * Set only when updateSnagFilter's save completes, from the activity's count, which may be
     * null.
     */
    val openSnagCount = MutableLiveData<Int>()
    /**
     * Set by LoadedChecklistConsumer; reading it before then throws
     * UninitializedPropertyAccessException, and most methods here read it.
     */
    lateinit var couchbaseActivity: CouchbaseActivity
    /** The loaded activity, or null before one is loaded (the reload after a result checks it). */
    val currentChecklist: CouchbaseActivity? get() = if (::couchbaseActivity.isInitialized) couchbaseActivity else null
    /**
     * Set by loadChecklist and copied into each new log's roomTabName.
     */
    lateinit var tabName: String

    /**
     * Filters from the last loadChecklist call; query and snagsOnly go to getChangesFeed, while
     * completedOnly is only stored here.
     */
    var searchQuery = ""
    var completedOnly = false
    var snagsOnly = false

    /**
     * Keyed activityId_rowId, for example a1_r7; as a LinkedHashMap it keeps logs in the order
     * they were first added.
     */
    val pendingLogs = LinkedHashMap<String, CheckpointLogs>()

    override fun getScreenName(): String = "CHECKLIST_SCREEN"

    /** The load streams' error consumer: the error is logged for this screen. */
    fun handleError(error: Throwable) = logError(error)

    init {
        // rxBinder.reset runs once, before this view model binds any stream to it.
        rxBinder.reset()
    }

    /**
     * Writes the state into every status map that already holds the row; if none does, a one-entry
     * map such as {r7=ACTIVE} is appended. A null checkpointStatus stays null, yet the activity is
     * still saved.
     */
    fun updateCheckpointStatus(updateValue: String, checklistDetails: ChecklistDetail) {
        var isMapExist = false
        couchbaseActivity.checkpointStatus?.forEach {
            if (it.containsKey(checklistDetails.rowId)) {
                isMapExist = true
                it[checklistDetails.rowId] = updateValue
            }
        }

        if (!isMapExist) {
            couchbaseActivity.checkpointStatus = couchbaseActivity.checkpointStatus?.plus(hashMapOf(Pair(checklistDetails.rowId, updateValue)))
        }

        // Runs on rxSchedulerProvider.io and observes on the main thread. Failures are only
        // logged, so the caller never learns of them.
        projectRepository.saveActivityDoc(couchbaseActivity)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnComplete { }
                .doOnError { error: Throwable -> logError(error) }
                .bindCompletable(rxBinder)

    }

    /**
     * openSnagCount moves by ids.size in both directions, so a count of 3 with two ids removed
     * becomes 1; a null count stays null.
     */
    fun updateSnagFilter(ids: List<String>, isAdd: Boolean) {
        if (isAdd) {
            couchbaseActivity.snagFilterIds.addAll(ids)
            couchbaseActivity.openSnagCount = couchbaseActivity.openSnagCount?.plus(ids.size)
        } else {
            couchbaseActivity.snagFilterIds.removeAll(ids.toSet())
            couchbaseActivity.openSnagCount = couchbaseActivity.openSnagCount?.minus(ids.size)
        }

        // The LiveData count follows only a completed save; after a failure it keeps its old value
        // while the activity already holds the new one.
        projectRepository.saveActivityDoc(couchbaseActivity)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnComplete { openSnagCount.value = couchbaseActivity.openSnagCount }
                .doOnError { error: Throwable -> logError(error) }
                .bindCompletable(rxBinder)
    }

    /**
     * Applies a row's new state, looked up by activityId_rowId. Wherever a checkpoint-update oplog
     * is sent, NOT_APPLICABLE and ACTIVE set isRefresh to true and every other state sets it to
     * false. Where both happen, the status map is updated before the log is saved.
     */
    fun updateCheckedState(state: String, checklistDetail: ChecklistDetail, snagId: String?) {
        val checkpointId = couchbaseActivity.id + "_" + checklistDetail.rowId
        when {
            pendingLogs.containsKey(checkpointId) -> {
                pendingLogs[checkpointId]?.apply {
                    // A deleted snag puts the checkpoint back to inactive
                    checkedState = if (state == CheckpointFlag.SNAG_DELETED.value) {
                        CheckpointFlag.INACTIVE.value
                    } else {
                        state
                    }
                    mandatoryCp = (checklistDetail.mandatoryItem).toBoolean()
                    // A given snagId is appended to the log's list. With none, the collected snags
                    // are saved, reported in one SNAG_DELETE oplog and the list is reset; they
                    // leave the snag filter only once the save completes.
                    snagId?.let { snagIdList += it }
                            ?: run {
                                val snagIds = snagIdList
                                // snagIds still holds the old list after snagIdList is replaced,
                                // so the completion handler removes the right ids; the oplog is
                                // sent without waiting for the save.
                                if (!snagIds.isEmpty()) {
                                    projectRepository.saveSnags(snagIds)
                                            .subscribeOn(rxSchedulerProvider.io)
                                            .observeOn(rxSchedulerProvider.mainThread)
                                            .doOnComplete { updateSnagFilter(snagIds, false) }
                                            .doOnError { error -> logError(error) }
                                            .bindCompletable(rxBinder)
                                    val listOfSnagIds = JSONArray()
                                    val listOfSnags = JSONArray()
                                    // Ids s1 and s2 give the arrays ["s1","s2"] and
                                    // [{"snag_id":"s1","snag_status":"OPEN"},{"snag_id":"s2","snag_status":"OPEN"}].
                                    snagIds.forEach { id ->
                                        listOfSnagIds.put(id)
                                        val rowDoc = JSONObject()
                                        rowDoc.putOpt("snag_id", id)
                                        rowDoc.putOpt("snag_status", "OPEN")
                                        listOfSnags.put(rowDoc)
                                    }
                                    val bundle = OplogBundle(couchbaseActivity.id,
                                            Operation.SNAG_DELETE.value,
                                            couchbaseActivity.currentNode,
                                            couchbaseActivity.id,
                                            couchbaseActivity.propertyId,
                                            couchbaseActivity.workflowId,
                                            listOfSnagIds.toString(),
                                            listOfSnags.toString(),
                                            previous_oplog_key = couchbaseActivity.prevOperationId)
                                    val oplog = Oplog(generalUtils.generateId(), bundle)
                                    oplogProcessor.onOplogApplied(oplog)
                                }
                                snagIdList = arrayListOf()
                            }

                    // SNAG_DELETED and INACTIVE call saveTicketField for the row instead. Only
                    // INACTIVE then sends an update and records its status, and in both cases the
                    // changed log stays in pendingLogs unsaved.
                    if (state != CheckpointFlag.SNAG_DELETED.value && state != CheckpointFlag.INACTIVE.value) {
                        if (state == CheckpointFlag.NOT_APPLICABLE.value || state == CheckpointFlag.ACTIVE.value) {
                            sendCheckpointUpdate(checklistDetail.rowId, state, true)
                        } else {
                            sendCheckpointUpdate(checklistDetail.rowId, state, false)
                        }
                        updateCheckpointStatus(state, checklistDetail)
                        saveCheckpointLogs(this)
                    } else {
                        projectRepository.saveTicketField(couchbaseActivity.id, checklistDetail.rowId)
                                .subscribeOn(rxSchedulerProvider.io)
                                .observeOn(rxSchedulerProvider.mainThread)
                                .doOnComplete { }
                                .doOnError { error: Throwable -> logError(error) }
                                .bindCompletable(rxBinder)

                        if (state == CheckpointFlag.INACTIVE.value) {
                            sendCheckpointUpdate(checklistDetail.rowId, state, false)
                            updateCheckpointStatus(state, checklistDetail)
                        }
                    }
                }
            }
            else -> {
                // Without a pending log the state is stored as given, so SNAG_DELETED is not
                // turned into INACTIVE here, and a given snagId starts the log's list.
                val log = CheckpointLogs().apply {
                    id = checkpointId
                    activityId = couchbaseActivity.id
                    this.checkpointId = checklistDetail.rowId
                    checkedState = state
                    roomTabName = tabName
                    mandatoryCp = (checklistDetail.mandatoryItem).toBoolean()
                    propertyId = couchbaseActivity.propertyId
                    snagId?.let { snagIdList += it }

                }
                // Stored before the oplog and the saves, so a second change to this row takes the
                // pending branch.
                pendingLogs[couchbaseActivity.id + "_" + checklistDetail.rowId] = log
                if (state == CheckpointFlag.NOT_APPLICABLE.value || state == CheckpointFlag.ACTIVE.value) {
                    sendCheckpointUpdate(checklistDetail.rowId, state, true)
                } else {
                    sendCheckpointUpdate(checklistDetail.rowId, state, false)
                }
                updateCheckpointStatus(state, checklistDetail)
                saveCheckpointLogs(log)
            }
        }
    }

    /**
     * Raises a snag on a checkpoint row: the snag document is saved, then SnagAddTask sends the
     * SNAG_ADD oplog, marks the row with state and adds the snag to the snag filter.
     */
    fun submitSnag(state: String, checklistDetail: ChecklistDetail, snagId: String, description: String,
                   image: String, attachments: List<Attachment>) {
        val snag = Snag(
                id = snagId,
                activityId = couchbaseActivity.id,
                unitId = couchbaseActivity.unitId,
                attachment = image,
                attachmentType = if (attachments.isEmpty()) "" else "IMAGE",
                categoryId = checklistDetail.categoryId,
                categoryTitle = checklistDetail.category,
                checklistId = checklistDetail.checklistId,
                dateRaised = dateAndTimeUtils.formatTimestamp(dateAndTimeUtils.currentTimeMillis()),
                description = description,
                inspectionItemTitle = checklistDetail.title,
                raisedBy = handoffPref.userId,
                roomName = checklistDetail.room,
                rowId = checklistDetail.rowId,
                sla = checklistDetail.sla.toString(),
                status = "OPEN",
                workFlowNode = couchbaseActivity.currentNode,
                workItemTitle = checklistDetail.workItemName,
                propertyId = couchbaseActivity.propertyId,
                attachmentV2 = attachments)
        // SnagAddTask runs only after the snag is saved; a failed save is only logged, so the
        // row's state and the snag filter stay unchanged.
        projectRepository.saveSnag(snag)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnComplete(SnagAddTask(this, snag, state, checklistDetail, snagId))
                .doOnError { error: Throwable -> logError(error) }
                .bindCompletable(rxBinder)
    }

     /**
      * Builds a CHECKPOINT_UPDATE oplog from the loaded activity, linked to its prevOperationId,
      * under a new id from generalUtils, and hands it to oplogProcessor at once; nothing is saved
      * here.
      */
     fun sendCheckpointUpdate(rowId: String, checkedState: String, isRefresh: Boolean) {
        val bundle = CheckPointUpdateBundle(couchbaseActivity.id,
                couchbaseActivity.currentNode,
                Operation.CHECKPOINT_UPDATE.value,
                couchbaseActivity.checklistId,
                rowId,
                checkedState,
                isRefresh,
                couchbaseActivity.prevOperationId)
        val oplog = Oplog(generalUtils.generateId(), bundle)
        oplogProcessor.onOplogApplied(oplog)
    }

    /**
     * Completion does nothing and failure is only logged, so callers carry on whether or not the
     * log was stored.
     */
    fun saveCheckpointLogs(checkpointLogs: CheckpointLogs) {
        projectRepository.saveCheckpointLogs(checkpointLogs)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnComplete { }
                .doOnError { error: Throwable -> logError(error) }
                .bindCompletable(rxBinder)
    }

    /**
     * The filters and tabName are stored before subscribing, because the consumer's new logs read
     * tabName. zip emits only when both sources have a new value and pairs them in order. The
     * timer started here is logged when the stream ends, fails or is disposed.
     */
    fun loadChecklist(tabName: String,
                      activityId: String,
                      query: String,
                      snagsOnly: Boolean,
                      completedOnly: Boolean) {
        this.completedOnly = completedOnly
        this.snagsOnly = snagsOnly
        this.tabName = tabName
        searchQuery = query
        logScreenEvent("LOAD_CHECKLIST_DATA")

        analytics.startTimer("LOAD_CHECKLIST_DATA_TIME_DELTA")
        val tickets = projectRepository.observeTicketsByUnit(activityId).toObservable()
        val checklist = projectRepository.getChangesFeed(tabName, query, snagsOnly)
        Observable.zip(tickets, checklist, ActivityAndStatusCombiner)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnSubscribe(LoadingStartConsumer(this))
                .doOnNext(LoadedChecklistConsumer(this))
                .doOnError(ChecklistErrorConsumer(this))
                .doFinally { analytics.logTimeDelta(getScreenName(), "LOAD_CHECKLIST_DATA_TIME_DELTA") }
                .bindObservable(rxBinder)
    }

    /**
     * rxBinder is disposed before the base class's onCleared runs.
     */
    public override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

}
