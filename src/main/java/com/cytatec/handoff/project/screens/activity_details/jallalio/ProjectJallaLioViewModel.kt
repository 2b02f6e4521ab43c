/*
 * Backs a screen listing one activity's snags. It loads the activity's tickets and snag filters
 * through DatabaseRepository, filters and sorts snags in memory, publishes counts and lists
 * through LiveData, and records snag and comment changes as oplog entries. Repository reads run on
 * the io scheduler and deliver on the main thread, and each chain is bound to rxBinder so
 * onCleared can dispose it. buildFilters fills filterOptions, filterSnags applies activeFilters
 * and refreshes the status counts, and sortSnags orders the result. logOperation and updateCounts
 * read the lateinit activity, so it must be set before either runs.
 */
package com.cytatec.handoff.project.screens.activity_details.jallalio

import androidx.lifecycle.MutableLiveData
import aws.AwsUtils
import app.base.BaseViewModel
import app.rx.RxBinder
import app.rx.RxBindings
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import handlers.ObserverCallback2
import app.handlers.ViewModelResultConsumer
import logging.Logger2
import app.repository2.DatabaseRepository
import app.jallalio.ui.ActivityFilterConsumer
import app.jallalio.ui.ReverseSnagStatusComparator
import jallalio.SnagFilterConsumer
import app.jallalio.ui.JallaLioConsumer2
import app.jallalio.ui.SnagStatusComparator
import app.jallalio.ui.SnagSyncTimeComparator
import app.jallalio.ui.SortComparator
import sort.SnagRoomComparator
import app.support.IdProvider
import app.support.ValueFormatter
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.Comment
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.OplogBundle
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.TreeMap

/**
 * analytics is passed straight to BaseViewModel and is not kept as a field here.
 */
class ProjectJallaLioViewModel(
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val preference: UserPreferences,
    private val oplogProcessor: OplogListener,
    analytics: Logger2,
    val dateAndTimeUtils: ValueFormatter,
    private val generalUtils: IdProvider,
    val awsUtil: AwsUtils,
    val projectRepository: DatabaseRepository
) : BaseViewModel(analytics) {


    /**
     * Resets rxBinder when the view model is created, before loadScreen or any other method binds
     * a chain to it.
     */
    init {
        rxBinder.reset()
    }

    val statusMessage = MutableLiveData<String>()
    /**
     * The four count LiveData are written by updateStatusCounts; OPEN and REOPEN both count toward
     * openSnagCount.
     */
    val openSnagCount = MutableLiveData<Int>()
    val closedSnagCount = MutableLiveData<Int>()
    val forReviewSnagCount = MutableLiveData<Int>()
    val holdSnagCount = MutableLiveData<Int>()
    val snags = MutableLiveData<List<Snag>>()
    val checkpointLogs =
        MutableLiveData<Triple<List<CheckpointLogs>?, Boolean, String?>>()
    val uiState = MutableLiveData<Unit>()
    val errorMessage = MutableLiveData<String?>()
    val isLoading = MutableLiveData<Boolean?>()
    val selectedFilterCount = MutableLiveData<Int>()
    val isRefreshing = MutableLiveData<Boolean?>()
    val progress = MutableLiveData<Pair<Int?, Int?>>()
    val selectedSnag = MutableLiveData<Snag?>()
    val pendingOperations = ArrayList<ActivityPendingData?>()
    /**
     * logOperation and updateCounts read this directly and throw
     * UninitializedPropertyAccessException if it is unset; refreshSnag checks isInitialized first.
     */
    lateinit var activity: CouchbaseActivity
    var isFirstLoad: Boolean = false
    var isFiltered: Boolean = false
    /**
     * Set from loadScreen's fromAgenda flag; updateCounts saves the activity document only while
     * this is true.
     */
    var shouldRefreshCounts: Boolean = false
    var isSorted: Boolean = false
    // Set from the loaded activity by JallaLioActivityHandler
    var isReadOnly: Boolean = false
    var isDelegate: Boolean = false
    /** Whether the snag list shows its rows with the inspection-stage actions (JallaLioAdapter). */
    var isDefaultList: Boolean = false
    val canRaiseSnag = MutableLiveData<Boolean>()
    /**
     * Built by buildFilters with keys Room, Category and Status in that insertion order;
     * buildFilters sets each FilterValue's isSelected to true when its title appears in
     * activeFilters.
     */
    var filterOptions: LinkedHashMap<FilterKey, List<FilterValue>> = linkedMapOf()
    /**
     * filterSnags reads only the Room, Category and Status keys, by keyTitle, and counts every
     * value here for selectedFilterCount.
     */
    var activeFilters: Map<FilterKey, List<FilterValue>> = LinkedHashMap()
    var allSnags: ArrayList<Snag> = ArrayList()
    /**
     * Last option given to sortSnags; the STATUS default is one of the options sortSnags handles.
     */
    var sortingType = "STATUS"

    override fun getScreenName() = "JALLALIO_SCREEN"

    fun handleError(error: Throwable) = logError(error)

    /** Logs the group-by option picked for the snag list. */
    fun logGroupBySelection(selection: String) =
        logEventWithParams("EVENT_GROUP_BY_SELECTED", mapOf("group_by" to selection))


    /**
     * Builds filter options from snags while either map is empty. It makes one key each for Room,
     * Category and Status, sized by its LinkedHashSet. A missing room or category becomes an empty
     * title, and status is uppercased to match the lookup in filterSnags. Once both maps hold
     * entries, the existing options are kept. Only their isSelected flags are then set to true for
     * titles found in activeFilters. The flags are never cleared here.
     */
    fun buildFilters(snags: List<Snag>) {
        val roomSet = LinkedHashSet<FilterValue>()
        val categorySet = LinkedHashSet<FilterValue>()
        val statusSet = LinkedHashSet<FilterValue>()
        val map = LinkedHashMap<FilterKey, List<FilterValue>>()
        for (snag: Snag in snags) {
            roomSet.add(FilterValue(snag.roomName ?: ""))
            categorySet.add(FilterValue(snag.categoryTitle ?: ""))
            statusSet.add(FilterValue(snag.status?.uppercase() ?: ""))
        }
        // An empty activeFilters always leads to a rebuild from the given snags, even when options
        // already exist.
        if (!this.activeFilters.isEmpty() && !this.filterOptions.isEmpty()) {
            for (entry: Map.Entry<FilterKey, List<FilterValue>> in activeFilters.entries) {
                val key = entry.key
                if (this.filterOptions.containsKey(key)) {
                    for (selectedValue: FilterValue in entry.value) {
                        val options = filterOptions.get(key)
                        if (options != null) {
                            for (optionValue: FilterValue in options) {
                                // Matching is by title string, so it does not depend on
                                // activeFilters holding the same FilterValue objects as
                                // filterOptions.
                                if (optionValue.title == selectedValue.title) optionValue.isSelected =
                                    true
                            }
                        }
                    }
                }
            }
        } else {
            map.put(FilterKey("Room", roomSet.size), roomSet.toList())
            map.put(FilterKey("Category", categorySet.size), categorySet.toList())
            map.put(FilterKey("Status", statusSet.size), statusSet.toList())

            this.filterOptions = map
        }
    }


    /**
     * Tallies statuses through SnagStatus.getValue, passing an empty string for a null status;
     * statuses matching no listed case are not counted. Example: OPEN, REOPEN, CLOSE and HOLD give
     * open 2, closed 1, for review 0, hold 1.
     */
    fun updateStatusCounts(jallaLio: List<Snag>) {
        var msgCount = 0
        var closeCount = 0

        var forReviewCount = 0
        var floorPlan = 0
        for (snag: Snag in jallaLio) {
            when (SnagStatus.getValue(snag.status ?: "")) {
                SnagStatus.OPEN, SnagStatus.REOPEN -> msgCount++
                SnagStatus.CLOSE -> closeCount++

                SnagStatus.FOR_REVIEW -> forReviewCount++
                SnagStatus.HOLD -> floorPlan++
                else -> {}
            }
        }
        // postValue lets this run off the main thread; observers get the latest value once the
        // main thread handles it.
        openSnagCount.postValue(msgCount)
        closedSnagCount.postValue(closeCount)
        forReviewSnagCount.postValue(forReviewCount)

        holdSnagCount.postValue(floorPlan)
    }

    /**
     * Returns the snags matching activeFilters. Values within one group are alternatives, and
     * every non-empty group must match. For example, rooms {Kitchen, Hall} with status {OPEN} keep
     * a Kitchen snag whose status is "open", because status is uppercased before the lookup. Room
     * and category compare exactly. With no active filters, the input list is returned as is.
     * Either way, status counts are refreshed from the result.
     */
    fun filterSnags(allSnags: ArrayList<Snag>): List<Snag> {
        var snags: List<Snag> = allSnags
        if (!this.activeFilters.isEmpty()) {
            val filteredSnags = LinkedHashSet<Snag>()
            val roomNames = LinkedHashSet<String?>()
            val categoryTitles = LinkedHashSet<String?>()
            val snagStatus = LinkedHashSet<String?>()
            // activeFilters is copied into a TreeMap ordered by SortComparator(0) before its
            // values are gathered.
            val sampleResources =
                TreeMap<FilterKey, List<FilterValue>>(SortComparator(0))
            sampleResources.putAll(activeFilters)
            for (entry: MutableMap.MutableEntry<FilterKey, List<FilterValue>> in sampleResources.entries) {
                val key = entry.key.keyTitle
                val filterValues = entry.value
                // Keys other than Room, Category and Status are ignored; if activeFilters holds
                // only such keys, no branch below runs and the result is empty.
                when (key) {
                    "Room" -> for (value in filterValues!!) roomNames.add(value.title)
                    "Category" -> for (value1 in filterValues!!) categoryTitles.add(value1.title)
                    "Status" -> for (value2 in filterValues!!) snagStatus.add(value2.title)
                    else -> {}
                }
            }
            // Branches run from all three groups down to single groups, so at most one applies,
            // and it tests only the non-empty groups.
            if (!roomNames.isEmpty() && !categoryTitles.isEmpty() && !snagStatus.isEmpty()) {
                val filteredCopy = allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (roomNames.contains(snag.roomName) && categoryTitles.contains(
                            snag.categoryTitle
                        ) && snagStatus.contains(snag.status?.uppercase())
                    ) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            } else if (!roomNames.isEmpty() && !categoryTitles.isEmpty()) {
                val filteredCopy =
                    allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (roomNames.contains(snag.roomName) && categoryTitles.contains(snag.categoryTitle)) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            } else if (!roomNames.isEmpty() && !snagStatus.isEmpty()) {
                val filteredCopy =
                    allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (roomNames.contains(snag.roomName) && snagStatus.contains(
                            snag.status?.uppercase()
                        )
                    ) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            } else if (!categoryTitles.isEmpty() && !snagStatus.isEmpty()) {
                val filteredCopy =
                    allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (categoryTitles.contains(
                            snag.categoryTitle
                        ) && snagStatus.contains(snag.status?.uppercase())
                    ) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            } else if (!roomNames.isEmpty()) {
                val filteredCopy =
                    allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (roomNames.contains(snag.roomName)) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            } else if (!categoryTitles.isEmpty()) {
                val filteredCopy =
                    allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (categoryTitles.contains(snag.categoryTitle)) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            } else if (!snagStatus.isEmpty()) {
                val filteredCopy =
                    allSnags.toMutableList()
                val filtered = ArrayList<Snag>()
                for (snag: Snag in filteredCopy) {
                    if (snagStatus.contains(
                            snag.status?.uppercase()
                        )
                    ) {
                        filtered.add(snag)
                    }
                }
                filteredSnags.addAll(filtered)
            }
            // The LinkedHashSet keeps the order of allSnags.
            snags = filteredSnags.toMutableList()
        }
        this.updateStatusCounts(snags)
        // Counts selected values, not keys: two rooms and one status give 3.
        var count = 0
        for (entry: Map.Entry<FilterKey, List<FilterValue>> in activeFilters.entries) {
            count += entry.value.size
        }
        // setValue must be called on the main thread, unlike the postValue calls in
        // updateStatusCounts, so filterSnags must run there.
        this.selectedFilterCount.setValue(count)
        return snags
    }

    /**
     * Stores sortOption in sortingType and returns a sorted copy, leaving filteredSnags untouched.
     * CATEGORY and CONTRACTOR share SortComparator(1), and any unlisted string falls to
     * ReverseSnagStatusComparator. Lists of zero or one snag are left unsorted, except under
     * STATUS, which always calls sortWith.
     */
    fun sortSnags(sortOption: String, filteredSnags: List<Snag>): ArrayList<Snag> {
        this.sortingType = sortOption
        val sortableSnags = ArrayList<Snag>()
        sortableSnags.addAll(filteredSnags)
        when (sortOption) {
            "ROOM" -> {
                if (sortableSnags.size > 1) sortableSnags.sortWith(
                    SnagRoomComparator(1)
                )
            }

            "STATUS" -> sortableSnags.sortWith(
                SnagSyncTimeComparator(
                    SnagStatusComparator(String.CASE_INSENSITIVE_ORDER, 0), 0
                )
            )

            "CATEGORY", "CONTRACTOR" -> {
                if (sortableSnags.size > 1) sortableSnags.sortWith(
                    SortComparator(1)
                )
            }

            else -> if (sortableSnags.size > 1) sortableSnags.sortWith(
                ReverseSnagStatusComparator<Snag>()
            )
        }
        return sortableSnags
    }

    /**
     * Turns one snag change into an Oplog, using an id from generalUtils.generateId(), and passes
     * it to oplogProcessor.onOplogApplied. SNAG_ADD, SNAG_DELETE and COMMENT_ADD get their own
     * bundles; any other operation sends only id and status. Every branch reads currentNode,
     * workflowId and prevOperationId from activity. comment is read only for COMMENT_ADD.
     */
    fun logOperation(opName: String, snag: Snag, comment: Comment?) {
        val operation = Operation.getValue(opName)
        val bundle: OplogBundle?
        val oplog: Oplog?
        when (operation) {
            Operation.SNAG_ADD -> {
                // attachment_v2 is sent as a JSON array string of objects holding only filename;
                // one attachment a.jpg gives [{"filename":"a.jpg"}].
                val attachments = JSONArray()
                for (attach: Attachment in snag.attachmentV2) {
                    val attachmentObj = JSONObject()
                    attachmentObj.put("filename", attach.fileName)
                    attachments.put(attachmentObj)
                }
                val opBundle = HashMap<String?, String?>()
                // Null snag fields are written as empty strings rather than left null.
                opBundle.put("date_raised", if (snag.dateRaised != null) snag.dateRaised else "")
                opBundle.put(
                    "checklist_id",
                    if (snag.checklistId != null) snag.checklistId else ""
                )
                opBundle.put("unit_id", if (snag.activityId != null) snag.activityId else "")
                opBundle.put("id", snag.id)
                opBundle.put("row_id", snag.rowId ?: "")
                opBundle.put(
                    "category_title",
                    if (snag.categoryTitle != null) snag.categoryTitle else ""
                )
                opBundle.put("cat_id", if (snag.categoryId != null) snag.categoryId else "")
                opBundle.put("sync_id", if (snag.syncId != null) snag.syncId else "")
                opBundle.put("description", if (snag.description != null) snag.description else "")
                opBundle.put("raised_by", if (snag.raisedBy != null) snag.raisedBy else "")
                opBundle.put("sla", if (snag.sla != null) snag.sla else "")
                // attachment_type is IMAGE whenever attachmentV2 holds anything, whatever the
                // files are.
                opBundle.put("attachment_type", if (snag.attachmentV2.isEmpty()) "" else "IMAGE")
                opBundle.put(
                    "inspection_item_title",
                    if (snag.inspectionItemTitle != null) snag.inspectionItemTitle else ""
                )
                opBundle.put("status", if (snag.status != null) snag.status else "")
                opBundle.put(
                    "work_flow_node",
                    if (snag.workFlowNode != null) snag.workFlowNode else ""
                )
                opBundle.put("attachment", if (snag.attachment != null) snag.attachment else "")
                opBundle.put("room_name", if (snag.roomName != null) snag.roomName else "")
                opBundle.put(
                    "work_item_title",
                    if (snag.workItemTitle != null) snag.workItemTitle else ""
                )
                opBundle.put("session_tag", "NEW")
                opBundle.put("attachment_v2", attachments.toString())
                bundle = OplogBundle(
                    snag.activityId,
                    opName,
                    this.activity.currentNode,
                    snag.activityId,
                    snag.propertyId,
                    this.activity.workflowId,
                    snag.id,
                    null,
                    snag.categoryId,
                    null,
                    null,
                    opBundle as HashMap<String, String>,
                    this.activity.prevOperationId
                )
                oplog = Oplog(generalUtils.generateId(), bundle)
                oplogProcessor.onOplogApplied(oplog)
            }

            Operation.SNAG_DELETE -> {
                // The deleted id goes in as a one-element JSON array string, alongside an array of
                // id and status objects; putOpt leaves out a null status instead of failing.
                val deleteIds = JSONArray()
                val statusList = JSONArray()
                deleteIds.put(snag.id)
                val statusItem = JSONObject()
                statusItem.putOpt("snag_id", snag.id)
                statusItem.putOpt("snag_status", snag.status)
                statusList.put(statusItem)
                bundle = OplogBundle(
                    snag.activityId, opName, this.activity.currentNode,
                    snag.activityId, snag.propertyId, this.activity.workflowId, deleteIds.toString(),
                    statusList.toString(), null, null, null,
                    null, this.activity.prevOperationId
                )
                oplog = Oplog(generalUtils.generateId(), bundle)
                oplogProcessor.onOplogApplied(oplog)
            }

            Operation.COMMENT_ADD -> {
                // A null comment or null field leaves that key out, since JSONObject.put with a
                // null value removes the mapping. Ids in this bundle come from activity rather
                // than from snag.
                val commentObj = JSONObject()
                commentObj.put("user_id", comment?.userId)
                commentObj.put("name", comment?.userName)
                commentObj.put("comment", comment?.commentText)
                commentObj.put("attachment", comment?.attachment)
                commentObj.put("attachment_type", comment?.attachmentType)
                commentObj.put("time_stamp", comment?.createTime)
                bundle = OplogBundle(
                    activity.id, opName, activity.currentNode, activity.id, activity.propertyId,
                    activity.workflowId, snag.id, null, null, commentObj.toString(),
                    null, null, activity.prevOperationId
                )
                oplog = Oplog(generalUtils.generateId(), bundle)
                oplogProcessor.onOplogApplied(oplog)
            }

            else -> {
                val opData = HashMap<String?, String?>()
                opData.put("id", snag.id)
                opData.put("status", if (snag.status != null) snag.status else "")
                bundle = OplogBundle(
                    snag.activityId, opName, this.activity.currentNode, snag.activityId, snag.propertyId,
                    this.activity.workflowId, snag.id, null, null,
                    null, null, opData as HashMap<String, String>, this.activity.prevOperationId
                )
                oplog = Oplog(generalUtils.generateId(), bundle)
                oplogProcessor.onOplogApplied(oplog)
            }
        }
    }

    /**
     * Recounts allSnags, not the filtered list, into the activity's open, for-review and closed
     * counts; HOLD is not counted here. The document is saved only when shouldRefreshCounts is
     * true; otherwise the counts stay on the in-memory activity.
     */
    fun updateCounts() {
        var onHoldCount = 0
        var forReviewCount = 0
        var closedCount = 0
        for (snag: Snag in allSnags) {
            when (SnagStatus.getValue(snag.status ?: "")) {
                SnagStatus.OPEN, SnagStatus.REOPEN -> onHoldCount++
                SnagStatus.CLOSE -> closedCount++

                SnagStatus.FOR_REVIEW -> forReviewCount++
                else -> {}
            }
        }
        activity.openSnagCount = onHoldCount
        activity.forReviewSnagCount = forReviewCount
        activity.closedSnagCount = closedCount
        if (this.shouldRefreshCounts) {
            val rxCompletable =
                projectRepository.saveActivityDoc(activity)
            // The save runs on io and reports on the main thread. Failures are logged and their
            // message posted to errorMessage.
            RxBindings.bindCompletable(
                rxCompletable.subscribeOn(rxSchedulerProvider.io)
                    .observeOn(rxSchedulerProvider.mainThread)
                    .doOnComplete(ObserverCallback2())
                    .doOnError(object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            logError(e)
                            errorMessage.postValue(e.message)
                        }
                    }), this.rxBinder
            )
        }
    }

    /**
     * Opens the list: the activity is loaded and handed to ActivityFilterConsumer (refreshSnag's
     * chain), which loads its snag filters. FROM_AGENDA and FROM_CHECKLIST are kept as the snag
     * details screen reads them back (shouldRefreshCounts, isSorted).
     */
    fun loadScreen(fromAgenda: Boolean, activityId: String, fromChecklist: Boolean) {
        shouldRefreshCounts = fromAgenda
        isSorted = fromChecklist
        // Success goes to ActivityFilterConsumer with an empty snag id and both flags false, the
        // same values refreshSnag passes for mask 6. Errors go to ViewModelResultConsumer(this,
        // 2).
        val scheduledSingle = projectRepository.observeTicketsByUnit(activityId)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
        RxBindings.bindSingle(
            SingleDoOnError(SingleDoOnSuccess(scheduledSingle, ActivityFilterConsumer(this, "", false, false)), ViewModelResultConsumer(this, 2)),
            rxBinder
        )
    }

    /**
     * Disposes rxBinder, which holds the chains bound by this class, before the base cleanup runs.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Reloads the current activity's tickets and hands them to ActivityFilterConsumer. In
         * mask, bit 1 sets isSolved, bit 2 blanks snagId and bit 4 forces isRaised to false. So
         * mask 5 gives isSolved true, the given snagId and isRaised false. Nothing happens if
         * activity is not yet set.
         */
        @JvmStatic
        fun refreshSnag(
            viewModel: ProjectJallaLioViewModel,
            snagId: String,
            isRaised: Boolean,
            mask: Int
        ) {
            // Each bit of mask marks an argument left at its default value
            val isSolved = (mask and 1) != 0
            val finalSnagId = if ((mask and 2) != 0) "" else snagId
            val finalRaised = if ((mask and 4) != 0) false else isRaised

            if (viewModel::activity.isInitialized) {
                val rxSingle =
                    viewModel.projectRepository.observeTicketsByUnit(viewModel.activity.id)
                val scheduledSingle =
                    rxSingle.subscribeOn(viewModel.rxSchedulerProvider.io)
                        .observeOn(viewModel.rxSchedulerProvider.mainThread)
                RxBindings.bindSingle(
                    SingleDoOnError(
                        SingleDoOnSuccess(
                            scheduledSingle,
                            ActivityFilterConsumer(viewModel, finalSnagId, finalRaised, isSolved)
                        ),
                        ViewModelResultConsumer(viewModel, 2)
                    ),
                    viewModel.rxBinder
                )
            }
        }

        /**
         * Fetches the tasks named in selectedActivity.snagFilterIds on io and delivers them on the
         * main thread to JallaLioConsumer2(viewModel, 0). Errors go to
         * SnagFilterConsumer(viewModel, selectedActivity, 0). It neither checks nor sets
         * viewModel.activity.
         */
        @JvmStatic
        fun loadSnagFilters(viewModel: ProjectJallaLioViewModel, selectedActivity: CouchbaseActivity) {
            val rxSingle =
                viewModel.projectRepository.observeAllTasks(selectedActivity.snagFilterIds)
            val scheduledSingle = rxSingle.subscribeOn(viewModel.rxSchedulerProvider.io)
                .observeOn(viewModel.rxSchedulerProvider.mainThread)
            RxBindings.bindSingle(
                SingleDoOnError(
                    SingleDoOnSuccess(scheduledSingle, JallaLioConsumer2(viewModel, 0)),
                    SnagFilterConsumer(viewModel, selectedActivity, 0)
                ),
                viewModel.rxBinder
            )
        }
    }
}
