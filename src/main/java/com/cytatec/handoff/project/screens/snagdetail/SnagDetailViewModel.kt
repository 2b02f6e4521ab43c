/*
 * Holds the state of one snag's detail screen and turns actions on that snag into local saves and
 * oplog entries. loadSnag fetches the snag and its activity together and hands the pair to
 * SnagDetailLoadConsumer. The other methods read the lateinit currentSnag and currentActivity, so
 * those must be set before any of them runs. addComment and updateStatus follow the same order:
 * change currentSnag in memory, record an oplog through recordOperation, then save the snag on the
 * io scheduler and post the result on the main thread. Every subscription is tied to rxBinder,
 * which is reset at construction and disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.snagdetail

import app.aws.AwsUtils
import app.base.BaseViewModel
import app.di.AppComponents
import app.media.ImageStore
import app.media.ResourceProvider
import app.repository2.DatabaseRepository
import app.rx.RxBinder
import app.rx.RxBindings
import app.support.IdProvider
import app.support.ValueFormatter
import androidx.lifecycle.MutableLiveData
import app.attachments.SnagActivityZip
import app.attachments.SnagDetailErrorConsumer
import app.attachments.SnagDetailLoadConsumer
import app.rx.bind
import com.cytatec.handoff.R
import io.reactivex.rxjava3.core.Single
import com.cytatec.handoff.models.cb.Attachment
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.Comment
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.OplogBundle
import data.contracts.OplogListener
import data.contracts.UserPreferences
import java.util.Locale
import logging.Logger2
import org.json.JSONArray
import org.json.JSONObject

class SnagDetailViewModel(
    val projectRepository: DatabaseRepository,
    val rxBinder: RxBinder,
    val rxSchedulerProvider: AppComponents,
    val handoffPref: UserPreferences,
    val dateAndTimeUtils: ValueFormatter,
    val generalUtils: IdProvider,
    val oplogInterface: OplogListener,
    val resourceProvider: ResourceProvider,
    val fileUtils: ImageStore,
    val awsUtils: AwsUtils,
    analytics: Logger2
) : BaseViewModel(analytics) {

    override fun getScreenName(): String {
        return "SNAG_DETAIL_SCREEN"
    }

    /**
     * After a comment save, this is posted a new ArrayList copied from currentSnag.comments, not
     * the live list that later comments keep adding to.
     */
    val comments = MutableLiveData<ArrayList<Comment>>()
    val message: MutableLiveData<String> = MutableLiveData()
    val workComplete = MutableLiveData<Boolean>()

    /**
     * Set by refresh from the saved YES/NO value.
     */
    val workStatusLabel = MutableLiveData<String>()
    val snagTitle = MutableLiveData<String>()
    val snagStatus = MutableLiveData<String>()
    val snagDateRaised = MutableLiveData<String>()
    val canClose = MutableLiveData<Boolean>()
    val canReview = MutableLiveData<Boolean>()
    val canHold = MutableLiveData<Boolean>()
    val canEdit = MutableLiveData<Boolean>()
    val canDelete = MutableLiveData<Boolean>()
    val canMarkForReview = MutableLiveData<Boolean>()
    val autoDelegate = MutableLiveData<Boolean>()
    val showPhotoPrompt = MutableLiveData<Boolean>()
    val isReadOnly = MutableLiveData<Boolean>()

    val actionResult: MutableLiveData<Unit> = MutableLiveData()
    val saveResult: MutableLiveData<Unit> = MutableLiveData()
    val deleteResult: MutableLiveData<Unit> = MutableLiveData()
    val attachments = MutableLiveData<List<Attachment>>()

    val snagDescription = MutableLiveData<String>()
    val commentText = MutableLiveData<String>()

    val isSaved = MutableLiveData<Boolean>()

    /**
     * Reading either lateinit before it is assigned throws UninitializedPropertyAccessException;
     * isSnagInitialized covers currentSnag only.
     */
    lateinit var currentSnag: Snag
    lateinit var currentActivity: CouchbaseActivity
    var checkpointLogs: CheckpointLogs?=null

    var isSyncing: Boolean = false
    var isEditing = false
    /** Set when the snag was deleted, before actionResult fires (ViewModelRunnable). */
    var changedVolume = false


    init {

        // Runs before any bind call in this view model, so loads and saves bind to a freshly reset
        // binder.
        rxBinder.reset()
    }

    override fun onCleared() {
        // Disposes the binder that every load and save here is bound to, before the base class
        // clean-up.
        rxBinder.dispose()
        super.onCleared()
    }

    fun addComment(commentText: String, attachment: String, attachmentType: String) {
        // The upload is started before the comment is built, and the same attachment string is
        // then stored on the comment.
        awsUtils.uploadAttachment(attachment)
        val tag = currentSnag.id
        // The count is taken before the new comment is added, so the first comment on a snag gets
        // number 000.
        val count = currentSnag.comments.size
        // Comment ids are the snag id followed by a zero-padded running number
        val commentNumber = if (count < 10) "00$count" else if (count < 100) "0$count" else "$count"
        // For snag id S1 with 12 existing comments this gives S1_CMT_012. From 100 comments on
        // there is no padding, so the 1000th gives S1_CMT_1000.
        val tag2 = "${tag}_CMT_${commentNumber}"
        val comment = Comment(
            tag2,
            attachment,
            attachmentType,
            commentText,
            dateAndTimeUtils.locale,
            dateAndTimeUtils.nowAsStored(false),
            handoffPref.getUserId(),
            handoffPref.getUserId(),
            currentSnag.id,
            currentSnag.activityId,
            currentSnag.unitId,
            currentSnag.blockId,
            currentSnag.propertyId,
            dateAndTimeUtils.formatCommentTime(dateAndTimeUtils.nowAsStored(false))
        )
        // Must be set before recordOperation, because the COMMENT_ADD payload reads createTime
        // into time_stamp.
        comment.createTime = dateAndTimeUtils.nowAsStored(false)
        // The oplog is emitted before the save. If the save then fails, the error is only logged,
        // and the comment stays in currentSnag.comments in memory.
        recordOperation(Operation.COMMENT_ADD.value, comment)
        currentSnag.comments.add(comment)

        RxBindings.bindCompletable(
            projectRepository.saveSnag(currentSnag)
                .subscribeOn(rxSchedulerProvider.getIo())
                .observeOn(rxSchedulerProvider.getMainThread())
                .doOnComplete {
                    comments.postValue(ArrayList(currentSnag.comments))
                }
                .doOnError { throwable ->
                    logError(throwable as Throwable)
                },
            rxBinder)
    }

    /** Loads the snag with its activity; SnagDetailLoadConsumer fills the screen's fields. */
    fun loadSnag(snagId: String, activityId: String, isSubmitted: Boolean, isCloseAllowed: Boolean, isEditable: Boolean) {
        // Both reads must succeed for the zip to emit. If either fails, SnagDetailErrorConsumer
        // gets the error and the success consumer does not run.
        Single.zip(projectRepository.getSnag(snagId), projectRepository.getActivity(activityId), SnagActivityZip)
            .subscribeOn(rxSchedulerProvider.getIo())
            .observeOn(rxSchedulerProvider.getMainThread())
            .doOnSuccess(SnagDetailLoadConsumer(this, isSubmitted, isCloseAllowed, isEditable))
            .doOnError(SnagDetailErrorConsumer(this, 0))
            .bind(rxBinder)
    }

    /**
     * Lets callers check that a load has set the snag before they call methods that read
     * currentSnag.
     */
    fun isSnagInitialized(): Boolean = ::currentSnag.isInitialized

    /** The same test as isPhotoNeeded, on the activity's add-snag list. */
    fun isAddSnagPhotoNeeded(rowId: String): Boolean =
        currentActivity.addSnagPhotoNeeded.isNotEmpty() && (currentActivity.addSnagPhotoNeeded.contains("ALL") || currentActivity.addSnagPhotoNeeded.contains(rowId))

    /** After a work-progress save: the switch label for the saved YES/NO. */
    fun refresh(value: String) {
        // The match is exact and case-sensitive. Any value but "YES", such as "yes" or "NO", gives
        // the work-in-progress label.
        workStatusLabel.postValue(resourceProvider.getString(if (value == "YES") R.string.label_work_completed else R.string.label_work_in_progress))
    }

    /** After an edit is saved: the new attachments and title. */
    fun saveComplete() {
        // Posts straight from currentSnag. A null description is shown as an empty title.
        attachments.postValue(currentSnag.attachmentV2)
        snagTitle.postValue(currentSnag.description.orEmpty())
        saveResult.postValue(Unit)
    }

    /**
     * True when either the close list or the review list holds "ALL" or the given status. For
     * example, a close list holding OPEN and an empty review list gives true for OPEN and false
     * for HOLD.
     */
    fun isPhotoNeeded(status: String): Boolean{
        return (
                (currentActivity.closeSnagPhotoNeeded.isNotEmpty() && (currentActivity.closeSnagPhotoNeeded.contains("ALL") || currentActivity.closeSnagPhotoNeeded.contains(status)))
                        || (currentActivity.reviewSnagPhotoNeeded.isNotEmpty() && (currentActivity.reviewSnagPhotoNeeded.contains("ALL") || currentActivity.reviewSnagPhotoNeeded.contains(status)))
                )
    }


    /**
     * Maps the operation string to an Operation, builds the matching OplogBundle from currentSnag
     * and currentActivity, wraps it in an Oplog with a new id and passes it to oplogInterface.
     * Each bundle carries currentActivity.prevOperationId as previous_oplog_key. Any operation
     * without its own branch is recorded as SNAG_UPDATE.
     */
    fun recordOperation(operation: String, comment: Comment?) {
        val bundle = when (Operation.getValue(operation)) {
            // Uses the snag's activityId both as the bundle id and as unit_id, and sends the
            // snag's tracker status.
            Operation.WORK_PROGRESS -> OplogBundle(
                id = currentSnag.activityId,
                opAction = Operation.WORK_PROGRESS.value,
                tracker_status = currentSnag.trackerStatus,
                unit_id = currentSnag.activityId,
                snag_id = currentSnag.id,
                projectid = currentActivity.propertyId,
                wfid = currentActivity.workflowId,
                previous_oplog_key = currentActivity.prevOperationId
            )

            Operation.COMMENT_ADD -> {
                // org.json drops a key whose value is null. So when comment is null, or one of its
                // fields is null, that key is left out, and a null comment gives an empty object.
                val payLoad = JSONObject().apply {
                    put("user_id", comment?.userId)
                    put("name", comment?.userName)
                    put("comment", comment?.commentText)
                    put("attachment", comment?.attachment)
                    put("attachment_type", comment?.attachmentType)
                    put("time_stamp", comment?.createTime)
                }
                OplogBundle(
                    id = currentSnag.activityId,
                    opAction = Operation.COMMENT_ADD.value,
                    comment = payLoad.toString(),
                    unit_id = currentSnag.activityId,
                    snag_id = currentSnag.id,
                    projectid = currentActivity.propertyId,
                    wfid = currentActivity.workflowId,
                    previous_oplog_key = currentActivity.prevOperationId
                )
            }

            // Every snag field goes in as a string, with nulls sent as empty strings. Here
            // projectid comes from the snag's propertyId, while the other branches use the
            // activity's.
            Operation.SNAG_ADD -> {


                // Two attachments named a.jpg and b.jpg become
                // [{"filename":"a.jpg"},{"filename":"b.jpg"}], which is stored as the
                // attachment_v2 string.
                val atts = JSONArray()
                currentSnag.attachmentV2.forEach {
                    val obj = JSONObject()
                    obj.put("filename", it.fileName)
                    atts.put(obj)
                }
                val props: HashMap<String, String> = HashMap()
                props["date_raised"] = currentSnag.dateRaised ?: ""
                props["checklist_id"] = currentSnag.checklistId ?: ""
                props["unit_id"] = currentSnag.activityId ?: ""
                props["id"] = currentSnag.id
                props["row_id"] = currentSnag.rowId ?: ""
                props["category_title"] = currentSnag.categoryTitle ?: ""
                props["cat_id"] = currentSnag.categoryId ?: ""
                props["sync_id"] = currentSnag.syncId ?: ""
                props["description"] = currentSnag.description ?: ""
                props["raised_by"] = currentSnag.raisedBy ?: ""
                props["sla"] = currentSnag.sla ?: ""
                // Determine attachment_type from attachmentV2 or default
                props["attachment_type"] = if (currentSnag.attachmentV2.isNotEmpty()) "IMAGE" else ""
                props["inspection_item_title"] = currentSnag.inspectionItemTitle ?: ""
                props["status"] = currentSnag.status ?: ""
                props["work_flow_node"] = currentSnag.workFlowNode ?: ""
                props["attachment"] = currentSnag.attachment ?: ""
                props["room_name"] = currentSnag.roomName ?: ""
                props["work_item_title"] = currentSnag.workItemTitle ?: ""
                // Every snag sent through this branch is tagged NEW.
                props["session_tag"] = "NEW"
                props["attachment_v2"] = atts.toString()
                OplogBundle(
                    id = currentSnag.activityId,
                    opAction = Operation.SNAG_ADD.value,
                    snag_id = currentSnag.id,
                    unit_id = currentSnag.activityId,
                    cat_id = currentSnag.categoryId,
                    projectid = currentSnag.propertyId,
                    wfid = currentActivity.workflowId,
                    snag = props,
                    previous_oplog_key = currentActivity.prevOperationId
                )
            }

            // snag_id is sent as a JSON array string holding the one id, and unit_id comes from
            // currentActivity.id rather than the snag.
            Operation.SNAG_DELETE -> {
                val array = JSONArray()
                val statuses = JSONArray()
                array.put(currentSnag.id)
                val statusMap = JSONObject()
                statusMap.putOpt("snag_id", currentSnag.id)
                // putOpt skips a null value, so a snag with no status gives an entry holding only
                // snag_id.
                statusMap.putOpt("snag_status", currentSnag.status)
                statuses.put(statusMap)
                OplogBundle(
                    id = currentSnag.activityId,
                    current_stage = currentActivity.currentNode,
                    opAction = Operation.SNAG_DELETE.value,
                    unit_id = currentActivity.id,
                    snag_id = array.toString(),
                    snag_status_map = statuses.toString(),
                    projectid = currentActivity.propertyId,
                    wfid = currentActivity.workflowId,
                    previous_oplog_key = currentActivity.prevOperationId
                )
            }

            else -> {
                // Only the id and the current status are sent. updateStatus must therefore set the
                // new status before it calls recordOperation.
                val props2: HashMap<String, String> = HashMap()
                props2["id"] = currentSnag.id
                props2["status"] = currentSnag.status ?: ""
                OplogBundle(
                    id = currentSnag.activityId,
                    opAction = Operation.SNAG_UPDATE.value,
                    current_stage = currentActivity.currentNode,
                    unit_id = currentSnag.activityId,
                    snag_id = currentSnag.id,
                    snag = props2,
                    projectid = currentActivity.propertyId,
                    wfid = currentActivity.workflowId,
                    previous_oplog_key = currentActivity.prevOperationId
                )
            }
        }
        val oplog = Oplog(generalUtils.generateId(), bundle)
        oplogInterface.onOplogApplied(oplog)
    }


    /**
     * The comparison is case-sensitive and runs before uppercasing. For a stored OPEN, a new value
     * of open still passes, stores OPEN again, records an oplog and saves.
     */
    fun updateStatus(newStatus: String) {
        val status = newStatus
        if (currentSnag.status != status) {
            // Uppercased with the device's default locale.
            currentSnag.status = status.uppercase(Locale.getDefault())
            // The close date is set only when dateClosed is null or an empty string. One that is
            // already filled is left as is.
            if (status.equals(
                    SnagStatus.CLOSE.value,
                    true
                ) && currentSnag.dateClosed.isNullOrEmpty()
            ) {
                currentSnag.dateClosed = dateAndTimeUtils.nowAsStored(false)
            }
            // SNAG_UPDATE has no branch of its own in recordOperation, so it falls through to the
            // status-only update bundle.
            recordOperation(Operation.SNAG_UPDATE.value,null)

            RxBindings.bindCompletable(
                projectRepository.saveSnag(currentSnag)
                    .subscribeOn(rxSchedulerProvider.getIo())
                    .observeOn(rxSchedulerProvider.getMainThread())
                    .doOnComplete {
                        // Posts the stored, uppercased status, not the caller's string.
                        snagStatus.postValue(currentSnag.status)
                    }
                    .doOnError { throwable ->
                        logError(throwable as Throwable);
                    },
                rxBinder)
        }
    }

}
