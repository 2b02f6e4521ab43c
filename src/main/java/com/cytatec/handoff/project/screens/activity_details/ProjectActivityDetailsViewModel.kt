/*
 * A view model for the activity details screen that loads an activity and its snags, keeps local
 * copies of them and records snag, comment and submit changes as oplogs. getActionDetails loads
 * the activity by id, and ActivityDetailsUpdater and ActivityLoadConsumer apply it to this model.
 * loadActivity reloads it and, through loadSnags, replaces the snag list and posts new counts.
 * updateSnag edits that list in place, sendOplog and submitUnit pass the matching oplog to the
 * OplogListener, and submitUnit also saves the activity document. Every Rx chain runs on the IO
 * scheduler, delivers on the main thread and is bound to rxBinder, which is reset in init and
 * disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.activity_details

import androidx.lifecycle.MutableLiveData
import app.aws.AwsUtils
import app.base.BaseViewModel
import com.cytatec.handoff.models.activityhistory.SelvaVo
import com.cytatec.handoff.models.cb.Comment
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.OplogBundle
import com.cytatec.handoff.models.oplog.UnitSubmitOplogBundle
import com.google.gson.reflect.TypeToken
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.di.AppComponents
import logging.Logger2
import org.json.JSONObject
import app.rx.ResponseUtils
import app.rx.RxBinder
import app.rx.RxBindings
import app.repository2.DatabaseRepository
import app.support.IdProvider
import app.support.ValueFormatter
import app.callbacks2.ActivityDetailsErrorConsumer
import app.callbacks2.ActivityDetailsUpdater
import app.callbacks2.ActivityLoadConsumer
import app.callbacks2.FormCompletionHandler

/**
 * Every repository call in this class takes its IO and main-thread schedulers from
 * rxSchedulerProvider and is bound to rxBinder, so onCleared can end all of them together.
 */
class ProjectActivityDetailsViewModel(
    val rxSchedulerProvider: AppComponents,
    val rxBinder: RxBinder,
    val preference: UserPreferences,
    val oplogProcessor: OplogListener,
    analytics: Logger2,
    val dateTimeUtils: ValueFormatter,
    val generalUtils: IdProvider,
    val awsUtils: AwsUtils,
    val projectRepository: DatabaseRepository
) : BaseViewModel(analytics) {
    /**
     * isReadWrite is the negation of this flag, and getActionDetails passes that negation to
     * ActivityDetailsUpdater.
     */
    @JvmField
    var isReadOnly = false
    @JvmField
    var isFromNotification = false
    @JvmField
    var fromAgenda = false
    @JvmField
    var isFormActivity = false
    @JvmField
    var isKeyHandover = false
    @JvmField
    var isSubmitted = false
    @JvmField
    var isRefreshRequired = false
    @JvmField
    var isJallaLioVisible = false

    // Set from the activity's current action map when it loads (ActivityDetailsUpdater).
    var isMultiActionUnassigned = false
    var isMultiVerify = false
    var isDelegate = false

    // Set while a child screen's result must not reload the activity (ActivityFragmentListener).
    var skipActivityReload = false

    // The activity is finished or cancelled: its menu actions stay as they are (ActionDispatcher).
    var isCompleted = false
    var isCancelled = false

    // Where the screen was opened from (its arguments, read by getActionDetails).
    var fromChecklist = false
    var fromGroupedActivity = false

    // Submit goes straight through, without the access-mode check.
    var canSubmitDirectly = false

    // The user's access mode on the activity ("write", "RW" or read only).
    val accessModeLiveData = MutableLiveData<String>()

    // Signals that the loaded activity was updated, so the menu is rebuilt.
    val activityUpdateLiveData = MutableLiveData<Unit>()

    val isReadWrite: Boolean
        get() = !isReadOnly

    /**
     * Gives an empty string while no activity is loaded, never null.
     */
    val activityId: String
        get() = activity?.id ?: ""

    /**
     * Keeps the screen's origin flags and loads the activity by id; ActivityDetailsUpdater applies
     * it to the screen state, errors are shown through ActivityDetailsErrorConsumer kind 2.
     */
    fun getActionDetails(activityId: String, fromAgenda: Boolean, fromChecklist: Boolean, fromGroupedActivity: Boolean) {
        // The origin flags are stored before the request is built, so they are already set when
        // the success consumers receive this view model.
        this.fromAgenda = fromAgenda
        this.fromChecklist = fromChecklist
        this.fromGroupedActivity = fromGroupedActivity
        RxBindings.bindSingle(
            projectRepository.getActivityById(activityId)
                .subscribeOn(rxSchedulerProvider.getIo())
                .observeOn(rxSchedulerProvider.getMainThread())
                .doOnSuccess(ActivityDetailsUpdater<Any?>(this, false, !isReadOnly))
                .doOnSuccess(ActivityLoadConsumer(this, 0)) // then the user opening it takes it over
                .doOnError(ActivityDetailsErrorConsumer(this, 2)),
            rxBinder
        )
    }
    /** Whether every mandatory form field is filled, as FormCompletionHandler last counted. */
    @JvmField
    var allMandatoryFieldsFilled = false
    /**
     * Stays null until a load sets it. While it is null, loadActivity, sendOplog and submitUnit do
     * nothing, and getCurrentAction returns null.
     */
    @JvmField
    var activity: CouchbaseActivity? = null
    @JvmField
    val activityName = MutableLiveData<String>()
    @JvmField
    val subtitle = MutableLiveData<String>()
    @JvmField
    val stepName = MutableLiveData<String>()
    @JvmField
    val isLoading = MutableLiveData<Boolean>()
    // Whether the activity has progress logs, so a Progress tab (ActivityDetailsUpdater, TabSetupCallback kind 1)
    val progressTabLiveData = MutableLiveData<Boolean>()
    @JvmField
    val errorMessage = MutableLiveData<String>()
    @JvmField
    val snagsLiveData = MutableLiveData<Unit>()
    @JvmField
    val snagUpdateLiveData = MutableLiveData<Unit>()
    @JvmField
    val statusLiveData = MutableLiveData<String>()
    @JvmField
    val snagCountsLiveData = MutableLiveData<Pair<Int, Int>>()
    @JvmField
    val commentLiveData = MutableLiveData<Unit>()
    @JvmField
    val attachmentLiveData = MutableLiveData<Unit>()
    @JvmField
    val submitLiveData = MutableLiveData<Unit>()
    @JvmField
    val closeLiveData = MutableLiveData<Unit>()
    @JvmField
    val reopenLiveData = MutableLiveData<Unit>()
    @JvmField
    val canSubmitLiveData = MutableLiveData<Boolean>()
    @JvmField
    val canEditLiveData = MutableLiveData<Boolean>()

    // The screen's add-snag and filter buttons, heard by its snag tab (JallaLioFragment)
    val activityEvent = MutableLiveData<Unit>()

    val filterEvent = MutableLiveData<Unit>()
    @JvmField
    val progressLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    @JvmField
    val navigateLiveData = MutableLiveData<Unit>()
    @JvmField
    val selvaVoLiveData = MutableLiveData<Pair<String, List<SelvaVo>>>()
    @JvmField
    val messageLiveData = MutableLiveData<String>()
    @JvmField
    var categoryTitle = ""
    /**
     * A local copy that loadSnags replaces in full and updateSnag changes in place.
     * countSnagsByStatus reads it.
     */
    @JvmField
    var snags: MutableList<Snag> = ArrayList()
    @JvmField
    var formFields: ArrayList<FormFieldConfig> = ArrayList()
    @JvmField
    val fieldTypes: ArrayList<String> = arrayListOf(
        "numeric", "text", "dropdown", "date", "time", "datetime", "percent", "photo", "user_digi_sign"
    )

    /**
     * The injected binder is reset before any load in this instance binds to it; onCleared
     * disposes it.
     */
    init {
        rxBinder.reset()
    }

    /**
     * Reloads by the current activity's id. The result replaces activity only when it has snag
     * filter ids, and then its snags are loaded. Otherwise the old activity and snag list stay as
     * they were.
     */
    fun loadActivity() {
        if (activity != null) {
            RxBindings.bindSingle(
                projectRepository.observeTicketsByUnit(activity!!.id)
                    .subscribeOn(rxSchedulerProvider.getIo())
                    .observeOn(rxSchedulerProvider.getMainThread())
                    .doOnSuccess { activity ->
                        if (activity.snagFilterIds.isNotEmpty()) {
                            this.activity = activity
                            loadSnags(this, activity.snagFilterIds)
                        }
                    }
                    .doOnError {
                        logError(it)
                        errorMessage.postValue(it.message)
                    },
                rxBinder
            )
        }
    }

    /**
     * Snags are matched by id in the local list, and a mode other than the three below, or an id
     * not found, changes nothing. With UPDATE, comment "", attachment "" and status "closed", only
     * the status changes. A non-empty comment or attachment also appends a new Comment.
     */
    fun updateSnag(snag: Snag, comment: String, attachment: String, status: String, mode: String) {
        when (mode) {
            "EDIT" -> {
                snags.find { it.id.equals(snag.id) }?.apply {
                    this.attachment = attachment
                    description = comment
                }
            }
            "UPDATE" -> {
                snags.find { it.id.equals(snag.id) }?.apply {
                    if (comment.isNotEmpty() || attachment.isNotEmpty()) {
                        // createComment numbers the comment from the current list size, so it must
                        // be built before it is added.
                        comments.add(createComment(this, attachment, comment))
                    }
                    if (status.isNotEmpty()) {
                        this.status = status
                    }
                }
            }
            "DELETE" -> snags.remove(snag)
        }
    }

    /**
     * Each status is lowercased and then compared with the SnagStatus values. The first count is
     * OPEN plus REOPEN, and the second counts FOR_REVIEW only. A null status, or any other status,
     * counts in neither. Three snags matching OPEN, REOPEN and FOR_REVIEW give (2, 1).
     */
    fun countSnagsByStatus(): Pair<Int, Int> {
        var openedCount = 0
        var closedCount = 0

        for (snag in snags) {
            val status = snag.status?.lowercase()
            if (status == SnagStatus.OPEN.value || status == SnagStatus.REOPEN.value) {
                openedCount++
            } else if (status == SnagStatus.FOR_REVIEW.value) {
                closedCount++
            }
        }
        return Pair(openedCount, closedCount)
    }

    /**
     * Builds one bundle for the operation and hands it to the oplog processor. WORK_PROGRESS sends
     * the snag's tracker status. COMMENT_ADD sends the comment as a JSON string. Any other
     * operation sends the snag's id and status. Nothing is sent when no activity is loaded.
     */
    fun sendOplog(operation: String, snag: Snag, comment: Comment?) {
        activity?.let { activity ->
            var oplogBundle: OplogBundle? = null
            when (Operation.getValue(operation)) {
                Operation.WORK_PROGRESS -> {
                    oplogBundle = OplogBundle(
                        snag.activityId,
                        Operation.WORK_PROGRESS.value,
                        tracker_status = snag.trackerStatus,
                        unit_id = snag.activityId,
                        snag_id = snag.id,
                        projectid = snag.propertyId,
                        wfid = activity.workflowId,
                        previous_oplog_key = activity.prevOperationId
                    )
                }
                Operation.COMMENT_ADD -> {
                    // org.json drops a key whose value is put as null, so a null comment gives the
                    // string "{}".
                    val oplogData = JSONObject()
                    oplogData.put("user_id", comment?.userId)
                    oplogData.put("name", comment?.userName)
                    oplogData.put("comment", comment?.commentText)
                    oplogData.put("attachment", comment?.attachment)
                    oplogData.put("attachment_type", comment?.attachmentType)
                    oplogData.put("time_stamp", comment?.createTime)

                    oplogBundle = OplogBundle(
                        activity.id,
                        operation,
                        activity.currentNode,
                        activity.id,
                        activity.propertyId,
                        activity.workflowId,
                        snag.id,
                        comment = oplogData.toString(),
                        previous_oplog_key = activity.prevOperationId
                    )
                }
                else -> {
                    // A null status is sent as an empty string.
                    val HashMap = HashMap<String, String>()
                    HashMap["id"] = snag.id
                    HashMap["status"] = snag.status ?: ""

                    oplogBundle = OplogBundle(
                        snag.activityId,
                        operation,
                        activity.currentNode,
                        snag.activityId,
                        snag.propertyId,
                        activity.workflowId,
                        snag.id,
                        snag = HashMap,
                        previous_oplog_key = activity.prevOperationId
                    )
                }
            }

            // Each call wraps the bundle in a new Oplog whose id comes from generateId.
            oplogProcessor.onOplogApplied(Oplog(generalUtils.generateId(), oplogBundle))
        }
    }

    /**
     * Live values that are not yet set become empty strings, so no parameter is null.
     */
    fun buildAnalyticsParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["STEP_NAME"] = stepName.value ?: ""
        params["CATEGORY_TITLE"] = categoryTitle
        params["ACTIVITY_ID"] = activity?.id ?: ""
        params["ACTIVITY_NAME"] = activityName.value ?: ""
        params["FROM_AGENDA"] = fromAgenda
        params["SCREEN_TYPE"] = "ACTIVITY_DETAILS"
        return params
    }

    fun handleError(error: Throwable) = logError(error)

    /** Logs a snag action of the snag tab (UPDATE, EDIT, DELETE) with its inputs. */
    fun logSnagAction(snag: Snag, comment: String, attachment: String, status: String, action: String) {
        // The event name carries the action, for example "SNAG_UPDATE".
        analytics.logEventWithParams(
            getScreenName(), "SNAG_$action",
            mapOf("snag_id" to snag.id, "comment" to comment, "attachment" to attachment, "status" to status)
        )
    }

    override fun getScreenName(): String {
        return "ACTIVITY_DETAIL_SCREEN"
    }

    fun createComment(snag: Snag, attachment: String, comment: String): Comment {
        // The number is the comment count before the new comment is added. A snag "S1" with 3
        // comments gives "S1_CMT_03", and one with 12 gives "S1_CMT_12".
        val totalComment = snag.comments.size
        // Comment ids are the snag id plus a running number padded to two digits
        val commentId = StringBuilder()
            .append(snag.id)
            .append("_CMT_")
            .append(if (totalComment < 10) "0" else "")
            .append(totalComment)
            .toString()

        return Comment(
            commentId,
            attachment,
            snag.attachmentType,
            comment,
            dateTimeUtils.getLocale(),
            dateTimeUtils.nowAsStored(false),
            preference.userId,
            preference.userId,
            snag.id,
            snag.activityId,
            snag.unitId,
            snag.blockId,
            snag.propertyId
        ).apply {
            // createTime is what the COMMENT_ADD oplog sends as time_stamp.
            createTime = dateTimeUtils.nowAsStored(false)
        }
    }

    fun getCurrentAction(): String? {
        val actionId = when {
            // The multi-* actions are matched case-insensitively. For them, the action comes from
            // userActionMapV3 for the user id, or "" if absent. Otherwise the raw map
            // value is returned, or null with no activity.
            activity?.currentActionMap.equals("multi-check", true)
                    || activity?.currentActionMap.equals("multi-fix", true)
                    || activity?.currentActionMap.equals("multi-ver", true) -> {
                // For example, currentActionMap "Multi-Fix" gives this user's action from
                // userActionMapV3, while "fix" is returned as it is.
                activity?.userActionMapV3
                    ?.get(preference.userId)
                    ?.action ?: ""
            }
            else -> activity?.currentActionMap
        }
        return actionId
    }

    /**
     * Marks the activity as submitted, deletes the unit by id, sends a unit-submit oplog with the
     * snag counts as strings, and then saves the activity document. submitLiveData is posted only
     * when that save completes. With no activity loaded, nothing happens.
     */
    fun submitUnit(submitKind: String) {
        activity?.submitTag = "submitted"
        activity?.apply {
            // The delete and the later save are separate subscriptions, and neither waits for the
            // other.
            RxBindings.bindCompletable(
                projectRepository.deleteUnit(id)
                    .subscribeOn(rxSchedulerProvider.getIo())
                    .observeOn(rxSchedulerProvider.getMainThread())
                    .doOnComplete { }
                    .doOnError { logError(it) },
                rxBinder
            )
            val oplogBundle = UnitSubmitOplogBundle(
                id,
                Operation.UNIT_SUBMIT.value,
                currentNode,
                closedSnagCount.toString(),
                forReviewSnagCount.toString(),
                openSnagCount.toString(),
                submitKind,
                id,
                propertyId,
                workflowId
            )
            // The comparison is case-sensitive, so only the exact "KEY-HANDOVER" gets a hand-off
            // timestamp.
            if (submitKind.equals("KEY-HANDOVER")) oplogBundle.key_hand_off_ts = dateTimeUtils.nowAsStored(false)
            val oplog = Oplog(generalUtils.generateId(), oplogBundle)
            // The oplog's bundle (all strings) is serialised and read back as a string map only so it
            // can be logged as an analytics event. If nothing comes back, the event is skipped.
            val json = ResponseUtils.createGson().toJson(oplogBundle)
            if (json != null) {
                val type = object : TypeToken<Map<String, String>>() {}.getType()
                val mapOfData: Map<String, String>? = ResponseUtils.createGson().fromJson(json, type)
                if (mapOfData != null)
                    analytics.logEvent(getScreenName(), "UNIT_SUBMIT_OPLOG_DATA", mapOfData)
            }
            // The oplog is handed over even when the analytics map could not be built.
            oplogProcessor.onOplogApplied(oplog)
        }
        activity?.apply {
            // Saves the activity with submitTag set to "submitted", as set at the start of this
            // method.
            RxBindings.bindCompletable(
                projectRepository.saveActivityDoc(this)
                    .subscribeOn(rxSchedulerProvider.getIo())
                    .observeOn(rxSchedulerProvider.getMainThread())
                    .doOnComplete { submitLiveData.postValue(Unit) }
                    .doOnError {
                        // setValue is used here because observeOn has moved this callback onto the
                        // main thread.
                        errorMessage.value = it.message
                        this@ProjectActivityDetailsViewModel.logError(it)
                    },
                rxBinder
            )
        }
    }


    override fun onCleared() {
        // Disposes every subscription bound by this model before the base class clears.
        rxBinder.dispose()
        super.onCleared()
    }

    /** Whether a snag is still open (OPEN or REOPEN), which holds the activity's submit back. */
    fun isConditionRequired(): Boolean = countSnagsByStatus().first > 0

    companion object {
        @JvmStatic
        fun bindFormDetails(model: ProjectActivityDetailsViewModel, details: FormDetails?) {
            if (details != null) {
                // The form's fields counted and its action, which picks the menu (FormCompletionHandler)
                RxBindings.bindSingle(model.projectRepository.getFormConfig(details.formId ?: "").subscribeOn(model.rxSchedulerProvider.getIo())
                    .observeOn(model.rxSchedulerProvider.getMainThread()).doOnSuccess(FormCompletionHandler<Any?>(model, details, details)).doOnError { model.logError(it) }, model.rxBinder)
                RxBindings.bindSingle(
                    model.projectRepository.observeSnags(details.formId ?: "")
                        .subscribeOn(model.rxSchedulerProvider.getIo())
                        .observeOn(model.rxSchedulerProvider.getMainThread())
                        .doOnSubscribe { model.isLoading.postValue(true) }
                        .doOnSuccess { fields ->
                            model.formFields = fields
                            // Navigation is signalled only after formFields holds the loaded
                            // fields.
                            model.navigateLiveData.postValue(Unit)
                        }
                        .doOnError {
                            model.logError(it)
                            model.errorMessage.postValue(it.message)
                        }
                        .doFinally { model.isLoading.postValue(false) },
                    model.rxBinder
                )
            }
        }

        @JvmStatic
        fun loadSnags(model: ProjectActivityDetailsViewModel, ids: ArrayList<String>) {
            RxBindings.bindSingle(
                model.projectRepository.observeAllTasks(ids)
                    .subscribeOn(model.rxSchedulerProvider.getIo())
                    .observeOn(model.rxSchedulerProvider.getMainThread())
                    .doOnSubscribe { model.isLoading.postValue(true) }
                    .doOnSuccess { snags ->
                        model.snags.clear()
                        model.snags.addAll(snags)
                        model.snagsLiveData.postValue(Unit)
                        // The counts are computed after the replacement, so they match the posted
                        // list.
                        model.snagCountsLiveData.postValue(model.countSnagsByStatus())
                    }
                    .doOnError {
                        model.logError(it)
                        model.errorMessage.postValue(it.message)
                    }
                    .doFinally { model.isLoading.postValue(false) },
                model.rxBinder
            )
        }
    }
}
