/*
 * Backs the checklist detail screen: it holds the screen's LiveData, the loaded activity and its
 * checklist rows, and sends unit submissions. Loading starts in loadActivity, which fetches the
 * activity by its id, stores it, then chains into loadFormDetails and, if asked,
 * loadCheckpointDetails. Submitting goes through submitUnit, which marks the activity, deletes the
 * unit, builds and logs an oplog, hands it to the oplog listener and saves the activity document.
 * couchbaseActivity is shared by almost every member and must be assigned first, or reading it
 * throws UninitializedPropertyAccessException. Every Rx chain subscribes on the io scheduler,
 * observes on the main thread and is bound to rxBinder, which is reset at construction and
 * disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.checklist

import androidx.lifecycle.MutableLiveData
import app.agenda.callbacks.ViewModelRefreshTask
import app.base.BaseViewModel
import app.callbacks2.ViewModelRunnable
import app.checklist.DetailsActivityLoader
import app.checklist.DetailsCheckpointLogsConsumer
import app.checklist.DetailsErrorHandler
import app.checklist.DetailsErrorOrHideProgress
import app.checklist.DetailsRefreshErrorConsumer
import app.checklist.FormFieldCountConsumer
import app.checklist.MapTypeToken
import app.di.AppComponents
import app.handlers.ObserverCallback
import app.handlers.ViewModelTaskRunnable
import app.repository2.DatabaseRepository
import app.rx.ResponseUtils
import app.rx.RxBinder
import app.rx.RxBindings
import app.rx.bindObservable
import app.support.IdProvider
import app.support.ValueFormatter
import aws.AwsUtils
import com.cytatec.handoff.models.cb.ActivitySubmitKind
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.UserAction
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.UnitSubmitOplogBundle
import data.contracts.OplogListener
import data.contracts.UserPreferences
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
import logging.Logger2
import java.util.regex.Pattern

/**
 * The companion helpers reach projectRepository, rxSchedulerProvider and rxBinder through these
 * public vals; awsUtils and oplogProcessor stay private because only submitUnit uses them.
 */
class ProjectChecklistDetailsViewModel constructor(
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val handoffPref: UserPreferences,
    private val oplogProcessor: OplogListener,
    analytics: Logger2,
    val dateAndTimeUtils: ValueFormatter,
    val generalUtils: IdProvider,
    private val awsUtils: AwsUtils,
    val projectRepository: DatabaseRepository
) : BaseViewModel(analytics) {

    // ==================== SECTION 1: LiveData State Observables ====================
    val ready: MutableLiveData<Boolean> = MutableLiveData()
    val titleText: MutableLiveData<String> = MutableLiveData()
    val statusText: MutableLiveData<String> = MutableLiveData()
    val completionEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val messageText: MutableLiveData<String> = MutableLiveData()
    val refreshEvent: MutableLiveData<Unit> = MutableLiveData()
    val navigationEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    val stepName: MutableLiveData<String?> = MutableLiveData()
    val activityName: MutableLiveData<String?> = MutableLiveData()
    val progressCount: MutableLiveData<Int> = MutableLiveData()
    val errorMessage: MutableLiveData<String?> = MutableLiveData()
    val dialogState: MutableLiveData<Boolean> = MutableLiveData()
    val loadingState: MutableLiveData<Unit> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * mergeRoomMaps orders the outer keys of this map by the activity's clRoomsSort.
     */
    val groupedChecklists: MutableLiveData<Map<String, Map<String, List<ChecklistDetail>>>> = MutableLiveData()
    val selectedCount: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Set by updateProgress as (rows counted as done, total rows).
     */
    val checkpointProgress_LiveData: MutableLiveData<Pair<Int, Int>> = MutableLiveData()
    val snagProgress: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    // ==================== SECTION 2: Screen State ====================

    lateinit var couchbaseActivity: CouchbaseActivity

    // Search/filter state
    var lastQuery: String = ""
    var filterText: String = ""

    // Mode flags
    var submitInProgress: Boolean = false
    var fromAgenda: Boolean = false
    var snagMode: Boolean = false
    var refreshing: Boolean = false
    var readOnly: Boolean = false
    var hasLoaded: Boolean = false
    var dataChanged: Boolean = false

    // Data lists
    val checklistDetails: ArrayList<ChecklistDetail> = ArrayList()
    var formFields: ArrayList<FormFieldConfig> = ArrayList()


    // The names the checklist detail screen reads the state above by
    val unitActivity: CouchbaseActivity get() = couchbaseActivity
    var isRefreshing: Boolean
        get() = refreshing
        @JvmName("setIsRefreshing") set(value) { refreshing = value }
    var isFromAgenda: Boolean
        get() = fromAgenda
        /**
         * Same reason as isRefreshing: the explicit name keeps it apart from fromAgenda's
         * generated setFromAgenda.
         */
        @JvmName("setIsFromAgenda") set(value) { fromAgenda = value }
    val isSubmitInProgress: Boolean get() = submitInProgress
    val isSnagMode: Boolean get() = snagMode
    val analyticsTracker: Logger2 get() = analytics

    // Opened from a grouped activity: the screen's result then goes to CHECKLIST_GROUPED
    var isFiltered: Boolean = false

    var isDialog: Boolean = false

    // The steps of the checklist screen's own load (ChecklistDetailFragment.setupObservers)
    fun setLastId(lastId: Int) = progressCount.postValue(lastId)

    /** The loaded activity goes through the checklist's load chain: its unit, the checklist of the unit's layout, then the rows. */
    fun updateList(activity: CouchbaseActivity, isJallalio: Boolean, checklistId: String) =
        app.checklist.ChecklistDetailsConsumer<Any>(this, isJallalio, checklistId).accept(activity)

    /**
     * Only logs the error; no LiveData is updated.
     */
    fun handleError(error: Throwable) = logError(error)

    /**
     * Uses postValue, so it may be called off the main thread; observers receive Unit on the main
     * thread.
     */
    fun completeLoading() = loadingState.postValue(Unit)

    // The checklist menu's action item flag and its refresh signal (DetailsCallbackHandler kind 1)
    var showActionItem: Boolean = false
    /**
     * A signal with no meaningful payload; observers react to the emission itself.
     */
    val menuUpdates: MutableLiveData<Any?> = MutableLiveData()
    // Edit mode is the checklist not being read-only (MultiActionHandler kind 1 ends it)
    fun setEditMode(editMode: Boolean) { readOnly = !editMode }

    // ==================== SECTION 3: UI State ====================
    val statusPair: MutableLiveData<Pair<String, Int>> = MutableLiveData()
    /**
     * clearFilter keeps any existing value here and only fills in (false, 0f) when nothing has
     * been set yet.
     */
    val submitProgress: MutableLiveData<Pair<Boolean, Float>> = MutableLiveData()

    // ==================== SECTION 4: Business Logic Constants ====================
    val allowedInputTypes: ArrayList<String> = arrayListOf(
        "numeric", "text", "dropdown", "date", "time", "datetime",
        "percent", "photo", "user_digi_sign"
    )

    // ==================== SECTION 5: Computed Properties ====================

    // For multi actions this is the fourth pipe-separated part of the user's action
    val activeAction: String?
        get() {
            // action stays null unless the activity is in one of the three multi modes.
            var action: String? = null

            // The mode names are matched case-insensitively, so "Multi-Fix" counts as multi-fix.
            if (couchbaseActivity.currentActionMap.equals("multi-check", true) ||
                couchbaseActivity.currentActionMap.equals("multi-fix", true) ||
                couchbaseActivity.currentActionMap.equals("multi-ver", true)
            ) {
                action = couchbaseActivity.userActionMapV3?.get(this.handoffPref.userId)?.action
            } else {
                return couchbaseActivity.currentActionMap
            }

            // A missing user entry becomes "", which splits into a single part, so the result is
            // null.
            val currentAction = action ?: ""
            val actionParts: Array<String>?
            val split =
                currentAction.split(Pattern.compile("\\|"), 0)
                    .toTypedArray()

            // At least four parts are needed: "a|b|c|d|e" gives five parts and returns "d", while
            // "a|b|c" gives three and returns null.
            if (split.size > 3) {
                actionParts = split
            } else {
                actionParts = null
            }

            return if (actionParts != null) actionParts[3] else null
        }

    /**
     * This name is also the event category used when submitUnit logs the oplog.
     */
    override fun getScreenName(): String = "CHECKLIST_DETAIL_SCREEN"

    val currentAction: String?
        get() {
            // Unlike activeAction, this gives the whole unsplit action and falls back to "" rather
            // than null when no entry exists for the user id.
            return if (couchbaseActivity.currentActionMap.equals("multi-check", true) ||
                couchbaseActivity.currentActionMap.equals("multi-fix", true) ||
                couchbaseActivity.currentActionMap.equals("multi-ver", true)
            ) {
                val action: UserAction? = couchbaseActivity.userActionMapV3?.get(
                    this.handoffPref.userId
                )
                (if (action != null) action.action else null) ?: ""
            } else {
                couchbaseActivity.currentActionMap
            }
        }

    /**
     * A new map is built on each read, so callers may change it freely.
     */
    val analyticsParams: HashMap<String, Any>
        get() {
            val hashMap: HashMap<String, Any> = HashMap<String, Any>()
            // A null LiveData value becomes "", which is why the !! calls below cannot throw.
            val currentStepName = if (stepName.getValue() != null) stepName.getValue() else ""
            val categoryTitle = couchbaseActivity.unitLabel
            val activityId = couchbaseActivity.id
            val activityName = if (activityName.getValue() != null) activityName.getValue() else ""
            val fromAgenda = fromAgenda

            hashMap.put("STEP_NAME", currentStepName!!)
            hashMap.put("CATEGORY_TITLE", categoryTitle)
            hashMap.put("ACTIVITY_ID", activityId)
            hashMap.put("ACTIVITY_NAME", activityName!!)
            hashMap.put("FROM_AGENDA", fromAgenda)
            // The screen type is fixed; only the other five values depend on state.
            hashMap.put("SCREEN_TYPE", "CHECKLIST")

            return hashMap
        }

    // ==================== SECTION 7: Public Methods ====================

    fun clearFilter(readOnly: Boolean) {
        // The search runs asynchronously, so the status reset and lastQuery clear below happen
        // before the filtered rows arrive.
        searchChecklist("", readOnly)
        // setValue requires the main thread, so clearFilter must be called from there.
        statusPair.setValue(Pair<String, Int>("", 0))
        submitProgress.setValue(submitProgress.getValue() ?: Pair<Boolean, Float>(false, 0f))
        lastQuery = ""
    }

    /**
     * With all defaults this is a plain submit: no inspection fields, an empty submit kind and no
     * key handover timestamp.
     */
    fun submitUnit(
        inspectionImage: String = "",
        inspectionDescription: String = "",
        submitKind: String = ""
    ) {
        // The image path is queued for upload even when it is the default empty string.
        awsUtils.enqueueFile(inspectionImage)
        // The tag is only set on the in-memory activity; it is persisted by saveActivityDoc below.
        couchbaseActivity.submitTag = "submitted"
        val unitId = couchbaseActivity.id
        // Deleting the unit is a separate chain from the document save below; neither waits for
        // the other.
        val disposable1 = projectRepository.deleteUnit(unitId)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnComplete(ObserverCallback())
            .doOnError(DetailsErrorOrHideProgress(this, 0))

        RxBindings.bindCompletable(disposable1, rxBinder)

        // The activity id is passed twice (first and eighth arguments), and the three snag counts
        // are sent as strings.
        var unitSubmitOplogBundle: UnitSubmitOplogBundle = UnitSubmitOplogBundle(
            couchbaseActivity.id,
            Operation.UNIT_SUBMIT.value,
            couchbaseActivity.currentNode,
            couchbaseActivity.closedSnagCount.toString(),
            couchbaseActivity.forReviewSnagCount.toString(),
            couchbaseActivity.openSnagCount.toString(),
            submitKind, couchbaseActivity.id,
            couchbaseActivity.propertyId,
            couchbaseActivity.workflowId
        )
        // Both fields are set when either is present, so a description "cracked" with no photo
        // sends an empty photo url.
        if (inspectionImage.length > 0 || inspectionDescription.length > 0) {
            unitSubmitOplogBundle.submit_inspection_description = inspectionDescription
            unitSubmitOplogBundle.submit_inspection_photo_url = inspectionImage
        }

        // Only the exact kind "KEY-HANDOVER" gets a handoff timestamp; the ActivitySubmitKind
        // values passed by the wrappers below do not add one unless they equal that string.
        if (submitKind == "KEY-HANDOVER") {
            unitSubmitOplogBundle.key_hand_off_ts = dateAndTimeUtils.nowAsStored(false)
        }

        // Each submission gets a freshly generated oplog id.
        val oplog = Oplog(generalUtils.generateId(), unitSubmitOplogBundle)
        // The oplog is serialised and parsed back into a map only so it can be logged as event
        // parameters; a null at either step skips logging but not the submission.
        val dataBundle = ResponseUtils.createGson()
            .toJson(oplog)
        if (dataBundle != null) {
            val stringObjectMap =
                ResponseUtils.createGson().fromJson(
                    dataBundle,
                    MapTypeToken().type
                ) as Map<String, Any>?
            if (stringObjectMap != null) {
                analytics.logEvent(
                    "CHECKLIST_DETAIL_SCREEN",
                    "UNIT_SUBMIT_OPLOG_DATA",
                    stringObjectMap
                )
            }
        }

        // The oplog is handed over right after the delete has been set up, without waiting for it
        // or for the save below to finish.
        oplogProcessor.onOplogApplied(oplog)

        // On success the refresh task runs; on failure the error text is shown through
        // errorMessage and also logged.
        val disposable = projectRepository.saveActivityDoc(couchbaseActivity)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
            .doOnComplete(ViewModelRefreshTask(this, 2))
            .doOnError(Consumer<Throwable> { error ->
                errorMessage.setValue(error.message)
                logError(error)
            })

        RxBindings.bindCompletable(disposable, rxBinder)
    }

    // The screen's menu actions: each submits the unit with its submit kind
    fun submitChecklist(remarks: String, photo: String) = submitUnit(inspectionImage = photo, inspectionDescription = remarks)

    /**
     * The caller's action string is used verbatim as the submit kind.
     */
    fun submitDefaults(action: String) = submitUnit(submitKind = action)

    /**
     * Like the other one-line wrappers here, this only picks the submit kind; everything else is
     * submitUnit's defaults.
     */
    fun pushChecklist() = submitUnit(submitKind = ActivitySubmitKind.PUSH_FIX.value)

    fun skipQa() = submitUnit(submitKind = ActivitySubmitKind.SKIP.value)

    fun handoverChecklist() = submitUnit(submitKind = ActivitySubmitKind.HANDOVER.value)

    fun certifyChecklist() = submitUnit(submitKind = ActivitySubmitKind.CERTIFY.value)

    fun conditionallyCertifyChecklist() = submitUnit(submitKind = ActivitySubmitKind.COND_CERTIFY.value)

    /**
     * Positional arguments: photo fills inspectionImage and remarks fills inspectionDescription.
     */
    fun continueChecklist(remarks: String, photo: String) =
        submitUnit(photo, remarks, submitKind = ActivitySubmitKind.CONTINUE.value)

    /** The inspection confirmed from the submit menu: the unit goes on as a plain submit. */
    fun startInspection() = submitUnit()

    /** A remark with photos on the unit: submitted as its inspection description and photo. */
    fun onCommentSubmit(activityId: String, comment: String, images: ArrayList<String>) =
        submitUnit(inspectionImage = images.firstOrNull().orEmpty(), inspectionDescription = comment)

    /** Reject (hold) with the action dialog's remarks and photo. */
    fun rejectChecklist(remarks: String?, photo: String) = submitUnit(photo, remarks.orEmpty(), submitKind = "REJECT")

    /**
     * Disposing the binder first stops pending chains from writing LiveData after the view model
     * is cleared.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    /**
     * Each emission of pending changes, filtered by readOnly, is passed with the query to
     * ChecklistFilterConsumer; the hand-built ObservableDoOnEach acts as a doOnNext, with empty
     * error, complete and after-terminate handlers.
     */
    fun searchChecklist(query: String, readOnly: Boolean) {
        ObservableDoOnEach(
            projectRepository.getPendingChanges(readOnly)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread),
            ChecklistFilterConsumer(
                query, this
            ),
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION,
            Functions.EMPTY_ACTION
        )
            .doOnError(ChecklistDetailsErrorConsumer(this))
            .bindObservable(rxBinder)
    }

    /**
     * Rows flagged ACTIVE, SNAG_ADDED or NOT_APPLICABLE count as done: ten rows with three active
     * and one not applicable post (4, 10); an empty list posts (0, 0).
     */
    fun updateProgress() {
        var count= 0
        for (checklist in checklistDetails) {
            if (checklist.flag == CheckpointFlag.ACTIVE.value ||
                checklist.flag == CheckpointFlag.SNAG_ADDED.value ||
                checklist.flag == CheckpointFlag.NOT_APPLICABLE.value
            ) {
                count++
            }
        }

        checkpointProgress_LiveData.setValue(
            Pair<Int, Int>(count, checklistDetails.size)
        )
    }

    /**
     * The current activity's id is needed for the query, so nothing happens until
     * couchbaseActivity has been set once.
     */
    fun loadActivity(loadCheckpoints: Boolean) {
        if (!::couchbaseActivity.isInitialized) return

        val single = projectRepository.observeTicketsByUnit(couchbaseActivity.id)
            .subscribeOn(rxSchedulerProvider.io)
            .observeOn(rxSchedulerProvider.mainThread)
        val disposable = SingleDoOnError(
            SingleDoOnSuccess(
                single,
                Consumer<CouchbaseActivity> { couchbaseActivity ->
                    this@ProjectChecklistDetailsViewModel.couchbaseActivity = couchbaseActivity
                    // Calls the companion function directly; a null formData loads nothing.
                    loadFormDetails(this@ProjectChecklistDetailsViewModel, couchbaseActivity.formData)

                    if (loadCheckpoints) {
                        // The batch size is first reset to zero, then set to the number of snag
                        // filter ids, before the checkpoint details are requested.
                        projectRepository.setBatchSize(0)
                        projectRepository.setBatchSize(
                            couchbaseActivity.snagFilterIds.size
                        )
                        // Uses the rows already in checklistDetails at this moment to build the
                        // list of checkpoint ids.
                        loadCheckpointDetails(this@ProjectChecklistDetailsViewModel)
                    }
                }
            ),
            Consumer<Throwable> { throwable ->
                logError(throwable)
                // setValue is valid here because the chain observes on the main thread.
                errorMessage.setValue(throwable.message)
            }
        )

        RxBindings.bindSingle(disposable, rxBinder)
    }

    /**
     * Only the first row with a matching rowId is updated; with no match nothing changes, but
     * progress is still recomputed.
     */
    fun updateChecklistDetail(checklistDetail: ChecklistDetail) {
        for (detail in checklistDetails) {
            if (detail.rowId == checklistDetail.rowId) {
                detail.flag = checklistDetail.flag
                detail.count = checklistDetail.count
                break
            }
        }
        updateProgress()
    }

    // ==================== SECTION 9: Helper Methods ====================

    fun mergeRoomMaps(groupedMap: Map<String, Map<String, List<ChecklistDetail>>>) = mergeRoomMaps(this, groupedMap)

    /**
     * Each wrapper passes this to the companion function of the same name; the extra parameter
     * selects the companion overload, so the wrapper does not call itself.
     */
    fun applyCheckpointFlags() = applyCheckpointFlags(this)

    fun loadFormDetails(formDetails: FormDetails?) = loadFormDetails(this, formDetails)

    fun loadCheckpointDetails() = loadCheckpointDetails(this)

    /**
     * Clears any bindings left on the binder before this view model starts binding its own chains.
     */
    init {
        rxBinder.reset()
    }

    /**
     * These helpers take the view model explicitly and work on its public state.
     */
    companion object {
        // Rooms named in clRoomsSort come first, the remaining entries follow in map order
        fun mergeRoomMaps(
            viewModel: ProjectChecklistDetailsViewModel,
            groupedMap: Map<String, Map<String, List<ChecklistDetail>>>
        ): LinkedHashMap<String, Map<String, List<ChecklistDetail>>> {
            // LinkedHashMap keeps insertion order, which is what gives the sorted rooms their
            // place at the front.
            val result: LinkedHashMap<String, Map<String, List<ChecklistDetail>>> =
                LinkedHashMap<String, Map<String, List<ChecklistDetail>>>()
            val sort = viewModel.couchbaseActivity.clRoomsSort

            var order: List<String> = ArrayList<String>()

            // "|" is checked first, so a sort string containing both separators is split only on
            // "|"; a string with neither, even a single room name, applies no ordering.
            if (sort.contains("|")) {
                order = sort.split("|")
            } else if (sort.contains("-")) {
                order = sort.split("-")
            }

            if (!order.isEmpty()) {
                for (key in order) {
                    // Sort names with no matching group are skipped.
                    if (groupedMap.containsKey(key)) {
                        result.put(
                            key,
                            groupedMap.get(key) ?: emptyMap()
                        )
                    }
                }
            }

            // Putting a key that is already present keeps its position, so with sort "B|A" and
            // groups A, C, B the result is B, A, C.
            for (e in groupedMap.entries) {
                result.put(e.key, e.value)
            }

            return result
        }

        /**
         * checkpointStatus is a list of maps from row id to flag; later maps overwrite flags set
         * by earlier ones for the same row.
         */
        fun applyCheckpointFlags(viewModel: ProjectChecklistDetailsViewModel) {
            if (viewModel.couchbaseActivity.checkpointStatus != null) {
                for (checkpointMap in viewModel.couchbaseActivity.checkpointStatus!!) {
                    val entries = checkpointMap!!.entries
                    for (entry in entries) {
                        for (detail in viewModel.checklistDetails) {
                            if ((entry.key == detail.rowId)) {
                                // Each entry value is cast to String, and only the first row with
                                // that rowId receives it.
                                detail.flag = (entry.value) as String
                                break
                            }
                        }
                    }
                }
            }
        }


        /**
         * A null formDetails does nothing, and a null formId is sent as "".
         */
        fun loadFormDetails(
            viewModel: ProjectChecklistDetailsViewModel,
            formDetails: FormDetails?
        ) {
            if (formDetails != null) {
                val single = viewModel.projectRepository.getFormConfig(formDetails.formId ?: "")
                    .subscribeOn(viewModel.rxSchedulerProvider.io)
                    .observeOn(viewModel.rxSchedulerProvider.mainThread)
                // The wrappers run in this order: the subscribe handler, then the success or the
                // error handler, then the finally task.
                val disposable = SingleDoFinally(
                    SingleDoOnError(
                        SingleDoOnSuccess(
                            SingleDoOnSubscribe(single, DetailsErrorOrHideProgress(viewModel, 1)),
                            FormFieldCountConsumer(viewModel, formDetails, formDetails)
                        ),
                        DetailsErrorHandler(viewModel, 1)
                    ),
                    ViewModelTaskRunnable(viewModel, 3)
                )

                RxBindings.bindSingle(disposable, viewModel.rxBinder)
            }
        }

        /**
         * Row ids are collected in list order; an empty checklist sends an empty id list.
         */
        fun loadCheckpointDetails(viewModel: ProjectChecklistDetailsViewModel) {
            val checkpointIds = ArrayList<String>()
            for (checklistDetail in viewModel.checklistDetails) {
                checkpointIds.add(checklistDetail.rowId)
            }

            val single = viewModel.projectRepository
                .saveProperties(viewModel.couchbaseActivity.id, checkpointIds)
                .subscribeOn(viewModel.rxSchedulerProvider.io)
                .observeOn(viewModel.rxSchedulerProvider.mainThread)
            // Built with the same subscribe, success or error, then finally layering as
            // loadFormDetails.
            val disposable = SingleDoFinally(
                SingleDoOnError(
                    SingleDoOnSuccess(
                        SingleDoOnSubscribe(single, DetailsActivityLoader(viewModel, 2)),
                        DetailsCheckpointLogsConsumer(viewModel, 2)
                    ),
                    DetailsRefreshErrorConsumer(viewModel, 1)
                ),
                ViewModelRunnable(viewModel, 2)
            )

            RxBindings.bindSingle(disposable, viewModel.rxBinder)
        }
    }
}
