/*
 * Lists the activity types for a unit or group, then creates, starts or routes activities on them
 * and reports results to the screen through the MutableLiveData fields. Repository reads run on
 * the io scheduler and are observed on ui. Their results go to consumer classes that receive this
 * view model, or to routeAssignedActivity. The start path is createActivity, which builds a
 * document at workflow node "0". startInspectionFlow or startActivityFlow then edits that
 * document, queues Oplog entries through OplogListener, saves it with updateActivityRemotely and
 * posts LiveData. Public mutable fields such as isGroupMode, selectedNodeId, selectedOperation and
 * isSubmitAllowed are shared state read by these methods. Every Rx chain here is bound to
 * rxBinder, which is reset in init and disposed in onCleared.
 */
package com.cytatec.handoff.project.screens.evretro.selection

import app.abtesting.ABTesting
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.oplog.CreateUnitActivityBundle
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.OplogBundleInterface
import com.cytatec.handoff.models.oplog.RequestForInspectionBundle
import com.cytatec.handoff.models.oplog.StartActivityBundle
import com.cytatec.handoff.models.oplog.StartInspectionBundle
import com.cytatec.handoff.models.oplog.WorkStartAndUpdateProgressBundle
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.models.work_progress_update.Data
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.models.work_progress_update.ProgressHistory
import com.cytatec.handoff.models.work_progress_update.ProgressTrack
import com.cytatec.handoff.models.work_progress_update.TotalProgress
import io.reactivex.rxjava3.core.Observable
import logging.Logger2
import app.repository2.DatabaseRepository
import app.media.ResourceProvider
import app.rx.RxBinder
import app.rx.bindTo
import app.evretro.activity.ActivitySelectionTask
import app.evretro.activity.ActivityStartErrorConsumer
import app.evretro.activity.ActivitySubmitConsumer
import app.evretro.activity.ProjectPermissionMapper
import app.evretro.activity.UnsubmittedUnitsFilter
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.Project
import io.reactivex.rxjava3.core.Single
import app.di.AppComponents as RxSchedulerProvider
import data.contracts.OplogListener
import data.contracts.UserPreferences
import app.support.IdProvider
import app.support.ValueFormatter

/**
 * analytics goes only to BaseViewModel; the other dependencies serve the repository reads, Rx
 * schedulers, id generation, user preferences, date values and oplog queueing below.
 */
class ActivitySelectionViewModel(
    analytics: Logger2,
    val projectRepository: DatabaseRepository,
    val rxSchedulerProvider: RxSchedulerProvider,
    private val resourceProvider: ResourceProvider,
    val rxBinder: RxBinder,
    val preference: UserPreferences,
    val generalUtils: IdProvider,
    val abTesting: ABTesting,
    val oplogInterface: OplogListener,
    private val dateUtils: ValueFormatter
) : BaseViewModel(analytics) {

    // LiveData fields
    val activityTypesLiveData = MutableLiveData<List<ActivityTypeModel>>()

    /**
     * Posted by routeAssignedActivity whenever the activity has allowed jump stages; the Boolean
     * is that method's allowSelect argument.
     */
    val validationResultLiveData =
        MutableLiveData<Triple<CouchbaseActivity, ActivityTypeModel, Boolean>>()
    /**
     * Posted by both start flows; the Boolean comes from isSubmitAllowed, and in the inspection
     * flow it is also combined with the group flag.
     */
    val startedInspectionLiveData = MutableLiveData<Triple<CouchbaseActivity, ActivityTypeModel, Boolean>>()
    val selectedActivityTypeLiveData = MutableLiveData<ActivityTypeModel>()
    /**
     * Set when the activity's current node is an inspection whose actor is the dynamic first user.
     */
    val inspectionRedirectLiveData = MutableLiveData<CouchbaseActivity>()
    /**
     * Set for Jallalio or Verification nodes this user may take, and after an RFI start in
     * startActivityFlow.
     */
    val assignedActivityLiveData = MutableLiveData<CouchbaseActivity>()
    val activityTypeWithActivityLiveData = MutableLiveData<Pair<CouchbaseActivity, ActivityTypeModel>>()
    val dialogLiveData =
        MutableLiveData<Triple<CouchbaseActivity, ActivityTypeModel, Boolean>>()
    val unitsLiveData = MutableLiveData<Pair<List<CouchbaseUnit>, ActivityTypeModel>>()
    val navigationLiveData = MutableLiveData<Unit>()
    val activityLiveData = MutableLiveData<CouchbaseActivity>()
    val navigationEventLiveData = MutableLiveData<Unit>()
    val errorMessageLiveData = MutableLiveData<String>()

    /** Logs a failed activity creation. */
    val completableConsumerError = io.reactivex.rxjava3.functions.Consumer<Throwable> { error -> logError(error) }
    /**
     * Written with setValue in showToast and with postValue elsewhere, so posts may come from any
     * thread.
     */
    val toastLiveData = MutableLiveData<String>()
    val progressLiveData = MutableLiveData<Unit>()
    val refreshLiveData = MutableLiveData<Unit>()

    /**
     * Written only by startInspectionFlow, to report where an RFI went.
     */
    val messageLiveData = MutableLiveData<String>()
    val loadingLiveData = MutableLiveData<Unit>()

    /**
     * createActivity compares this with OptionsAllowed.START_ACTIVITY.value; only on a match does
     * the new activity get node "0"'s form configuration.
     */
    var selectedOperation: String? = null
    /**
     * LinkedHashSet keeps insertion order and stores each id once.
     */
    val visitedActivityIds = LinkedHashSet<String>()
    /**
     * When true, createActivity copies the unit's group id and title into the activity, and
     * startInspectionFlow skips its LiveData posts.
     */
    var isGroupMode = false
    var selectedUnit: CouchbaseUnit? = null
    var selectedGroupId: String? = null
    /**
     * submitGroupActivity uses this as the single node id of its group query.
     */
    var selectedNodeId: String = ""
    var selectedUnitId: String = ""
    var units: List<CouchbaseUnit>? = null
    /**
     * Forwarded as the "submit allowed" flag of startedInspectionLiveData.
     */
    var isSubmitAllowed = false
    var isLoading = false
    var filterKeyword = ""

    /**
     * The same string is used as the screen name of the analytics events sent below.
     */
    override fun getScreenName(): String = "EVRETRO_ACTIVITY_SELECTION_SCREEN"

    init {
        // rxBinder comes from outside, so it is reset before any chain is bound to it.
        rxBinder.reset()
    }

    override fun onCleared() {
        // Disposed before super.onCleared so the chains bound through bindTo go with the view
        // model.
        rxBinder.dispose()
        super.onCleared()
    }

    /**
     * Returns null when the workflow, node "0" or its allowedJumpStage is missing, because that
     * field's elvis returns from the method. With no unit, the block, unit and floor fields become
     * "", and group fields are filled only in group mode. A new document starts with status
     * "Active" and submitTag "false", with the current user as both agenda user and current user.
     * Node "0" also supplies its checklist, action and display name. formData is a copy, so form
     * input written onto the activity later does not alter the type model's configuration.
     */
    fun createActivity(
        projectTypeModel: ActivityTypeModel,
        unit: CouchbaseUnit?
    ): CouchbaseActivity? {
        // The new id becomes the activity id, and later the unitActivityId of the create-unit
        // oplog.
        val uid = generalUtils.generateId()
        return CouchbaseActivity(
            activityName = projectTypeModel.activityTitle,
            activityStatus = "Active",
            activityTypeId = projectTypeModel.id,
            agendaUsers = listOf(preference.userId),
            blockId = unit?.blockId ?: "",
            blockName = unit?.blockName ?: "",
            submitTag = "false",
            checklistId = projectTypeModel.workflow?.nodes?.get("0")?.CL ?: "",
            currentActionMap = projectTypeModel.workflow?.nodes?.get("0")?.action
                ?: "",
            currentNode = "0",
            currentUserId = preference.userId,
            currentUserName = preference.username,
            customerId = preference.currencyCode,
            id = uid,
            nodeDisplayName = projectTypeModel.workflow?.nodes?.get("0")?.nodeDisplayName ?: "",
            propertyId = preference.userEmail,
            type = "activity",
            unitGroupId = if (isGroupMode) unit?.groupId ?: "" else "",
            unitGroupLabel = if (isGroupMode) unit?.groupTitle ?: "" else "",
            unitId = unit?.id ?: "",
            unitLabel = unit?.title ?: "",
            unitType = unit?.unitType ?: "",
            floor = unit?.floor ?: "",
            workflowId = projectTypeModel.id,
            allowedJumpStages = projectTypeModel.workflow?.nodes?.get("0")?.allowedJumpStage
                ?: return null,
            allInspectionStages = projectTypeModel.workflow?.allInspectionStages as HashMap<String, HashMap<String, Any>>?,
            formData = if (selectedOperation == OptionsAllowed.START_ACTIVITY.value) {
                (projectTypeModel.workflow?.nodes?.get("0")?.formConfigData)?.copy()
            } else {
                null
            }
        )
    }

    /**
     * The checks run in a fixed order, and the first match wins. Allowed jump stages come first,
     * whoever owns or submitted the activity. Next, activities on this user's agenda that are not
     * submitted are routed by their current node. Then come submitted activities, and last those
     * assigned to someone else. For example, a submitted activity with one jump stage still goes
     * to validationResultLiveData.
     */
    fun routeAssignedActivity(
        typeModel: ActivityTypeModel,
        activity: CouchbaseActivity,
        allowSelect: Boolean
    ) {
        //Jump activity - allow user to select stage
        val isCurrentUser =
            activity.agendaUsers.contains(preference.userId)
        if (activity.allowedJumpStages.size > 0) {
            validationResultLiveData.postValue(
                Triple(
                    activity,
                    typeModel,
                    allowSelect
                )
            )
        } else
        //assigned to me ,not submitted
            if (isCurrentUser && !activity.submitTag.equals("submitted", true)) {
            // The node is looked up by the activity's currentNode key; a missing node fails every
            // check below and ends in the "next User" toast.
            val node = typeModel.workflow?.nodes?.get(activity.currentNode)
            // inspection activity and assigned to dynamic first user
            if (node?.action?.contains("inspection", true) == true &&
                node?.actor?.contains("DYNAMIC_FIRST_USER", false) == true){
                // setValue needs the main thread; the getTicketsCount path calls this after
                // observeOn ui.
                inspectionRedirectLiveData.value = activity
                return;
            }
            // snagging or verification activity and assigned to dynamic first user
            if (node?.action?.contains("Jallalio", true) == true
                    || node?.action?.contains("Verification", true) == true)
            {
                if (node?.actor?.contains("DYNAMIC_FIRST_USER", false) == true) {
                    assignedActivityLiveData.value = activity
                    return;
                }
                //autodelegation - navigate
                if (node?.autodelegate == true) {
                    // Delegation entries map to lists that are matched against the username, not
                    // the user id. For example, {"a": ["x", "y"]} with username "y" routes the
                    // activity to assignedActivityLiveData.
                    node?.delegationActors?.let { delegationActors ->
                        val userIds = arrayListOf<String>()
                        delegationActors.entries.forEach {
                            userIds.addAll(it.value)
                        }
                        if (userIds.contains(preference.username)) {
                            assignedActivityLiveData.value =
                                activity
                            return;
                        }
                    }
                }
            }
            // Reached when the current node is neither a first-user inspection nor a Jallalio or
            // Verification step this user may take.
            toastLiveData.postValue("Activity assigned to next User")
        } else if (activity.submitTag.equals("submitted", true)) {
            // "submitted" is compared ignoring case, so "Submitted" also lands here.
            toastLiveData.postValue(resourceProvider.getString(R.string.submitted_activity_cannot_be_updated))
        } else {
            // Reached when the user is not on the agenda and the activity is not submitted.
            toastLiveData.postValue(
                "This activity cannot be accessed, the activity has been assigned to ${activity.currentUserName}"
            )
        }
    }

    fun updateActivityRemotely(activity: CouchbaseActivity) {
        // The single save runs on the io thread and blocks there until the repository's
        // completable finishes. Errors are shown as a toast and logged. The caller is not blocked
        // and gets no result.
        Observable.just(activity)
            .subscribeOn(rxSchedulerProvider.io())
            // The save runs here, on the io thread (updateActivity gives the save to run).
            .doOnNext { projectRepository.updateActivity(it).blockingAwait() }
            .observeOn(rxSchedulerProvider.ui())
            .doOnError {
                toastLiveData.postValue(it.message)
                logError(it)
            }
            .bindTo(rxBinder)
    }

    // Analytics methods
    fun sendUnitActivityPresenceEvent(isPresent: Boolean) {
        // Sends one boolean parameter under the fixed screen and event names.
        val params = mapOf<String, Any>(
            "unitActivityPresent" to isPresent
        )

        analytics.logEventWithParams(
            "EVRETRO_ACTIVITY_SELECTION_SCREEN",
            "UNIT_ACTIVITY_PRESENT",
            params
        )
    }

    /**
     * Builds a CREATE_ACTIVITY_UNIT bundle chained to the activity's prevOperationId and queues it
     * under a fresh opId. startInspectionFlow passes prefix and description here, while
     * startActivityFlow passes its instruction and prefix.
     */
    fun queueCreateUnitActivityOplog(
        createdActivity: CouchbaseActivity, chosenPrefix: String?, chosenDescription: String?
    ) {
        val operationRequestBundle: OplogBundleInterface;
        operationRequestBundle = CreateUnitActivityBundle(
            opAction = Operation.CREATE_ACTIVITY_UNIT.value, unitActivityId = createdActivity.id,
            unitId = createdActivity.unitId, propertyId = createdActivity.propertyId,
            activityTypeId = createdActivity.activityTypeId, titleSuffix = chosenPrefix,
            description = chosenDescription, previous_oplog_key = createdActivity.prevOperationId
        )
        val oplog = Oplog(opId = generalUtils.generateId(), bundle = operationRequestBundle)
        oplogInterface.onOplogApplied(oplog)
    }

    /**
     * Moves activityDoc to the chosen inspection's starting node and copies that node's settings
     * onto it. In single-unit mode it queues a create-unit oplog, then a start-inspection or RFI
     * oplog. It then saves the document and, outside group mode, posts the result and routes or
     * reports it.
     */
    fun startInspectionFlow(
        activityDoc: CouchbaseActivity, selectedInspection: InspectionDetails, activityTypeModel: ActivityTypeModel,
        selectedRFI: Boolean, isGroupMode: Boolean, chosenPrefix: String?, chosenDescription: String?,
        formData: HashMap<String, Any>?
    ) {
        // The node key is startingNode turned into a string; if no node matches, the fields below
        // fall back to "", null or empty lists.
        val inspectionNode = activityTypeModel.workflow?.nodes?.get("${selectedInspection.startingNode}")

        // The sheet's fields give "" when left empty (or hidden): only typed text is taken.
        if (!chosenPrefix.isNullOrEmpty()) {
            // Example: name "Wall check" with prefix "B2" becomes "Wall check B2".
            activityDoc.activityName = "${activityDoc.activityName} $chosenPrefix"
        }
        if (!chosenDescription.isNullOrEmpty()) {
            activityDoc.description = chosenDescription
        }
        activityDoc.currentActionMap = inspectionNode?.action ?: ""
        activityDoc.nodeDisplayName = inspectionNode?.nodeDisplayName ?: ""
        activityDoc.checklistId = inspectionNode?.CL ?: ""
        // With entered form data, the inspection's form configuration is copied and the data
        // placed in it; otherwise the node's configuration is assigned as is.
        if (formData != null) {
            activityDoc.formData = selectedInspection.formConfigData?.copy()
            activityDoc.formData?.formInputData = formData
        } else {
            activityDoc.formData = inspectionNode?.formConfigData
        }
        activityDoc.mandatorySubmitInspection = inspectionNode?.mandatorySubmitInspection
        // A dynamic-first-user node goes to the current user; otherwise the actor text itself is
        // stored as the name and the user id is left "".
        activityDoc.currentUserName =
            if (inspectionNode?.actor?.contains("DYNAMIC_FIRST_USER", false) == true) {
                preference.username
            } else inspectionNode?.actor ?: ""
        activityDoc.currentUserId =
            if (inspectionNode?.actor?.contains("DYNAMIC_FIRST_USER", false) == true) {
                preference.userId
            } else {
                ""
            }

        // This user is on the agenda only if they are the first user or are listed among the
        // delegation actors; otherwise the agenda is empty and routeAssignedActivity treats the
        // user as not assigned.
        val agendaUsers = if (inspectionNode?.actor?.contains("DYNAMIC_FIRST_USER", false) == true) {
            listOf(preference.userId)
        } else if (inspectionNode?.autodelegate == true) {
            val userIds = arrayListOf<String>()
            inspectionNode.delegationActors?.entries?.forEach {
                userIds.addAll(it.value)
            }
            if (userIds.contains(preference.username)) {
                listOf(preference.userId)
            } else emptyList()
        } else emptyList()
        activityDoc.agendaUsers = agendaUsers
        // The node value may be a list or a boolean: a list is kept, true becomes ["ALL"], and
        // anything else gives an empty list.
        val addSnagPhotoNeeded = if (inspectionNode?.addSnagPhotoNeeded != null) {
            val isVerifier = inspectionNode?.addSnagPhotoNeeded!! is List<*>

            if (isVerifier) {
                inspectionNode?.addSnagPhotoNeeded!! as List<String>
            } else if (inspectionNode?.addSnagPhotoNeeded!! == true) {
                listOf("ALL")
            } else emptyList()
        } else emptyList()
        activityDoc.addSnagPhotoNeeded = addSnagPhotoNeeded
        activityDoc.stageName = inspectionNode?.stage ?: ""
        // Replacing the jump stages here decides whether the routeAssignedActivity call at the end
        // takes its jump branch.
        activityDoc.allowedJumpStages = inspectionNode?.allowedJumpStage ?: arrayListOf()

        // Captured before currentNode is overwritten, so the oplog carries both stages; for
        // example "0" to "3" for startingNode 3.
        var previousNode = activityDoc.currentNode
        // This is the parameter; the LiveData block further down checks the field this.isGroupMode
        // instead.
        if (!isGroupMode) {
            logEventWithParams(
                "UNIT_ACTIVITY_CREATE", mapOf<String, Any>(
                    "unitActivityId" to activityDoc.id
                )
            )
            queueCreateUnitActivityOplog(activityDoc, chosenPrefix, chosenDescription)
        }

        analytics.logEventWithParams(
            "EVRETRO_ACTIVITY_SELECTION_SCREEN", "STARTED_INSPECTION_DETAILS", mapOf<String, Any>(
                "selectedInspection" to selectedInspection.toString(),
                "activityId" to activityDoc.id,
                "activityTypeId" to activityTypeModel.id
            )
        )
        activityDoc.currentNode = "${selectedInspection.startingNode}"
        val operationRequestBundle: OplogBundleInterface;
        val operationType =
            if (selectedRFI) {
                Operation.REQUEST_FOR_INSPECTION.value
            } else Operation.START_INSPECTION.value
        // previousNodeId currentNodeId
        operationRequestBundle = if (operationType == Operation.REQUEST_FOR_INSPECTION.value) {
            RequestForInspectionBundle(
                opAction = operationType, current_stage = previousNode,
                startInspectionStage = activityDoc.currentNode,
                activity_id = activityDoc.id,
                formUpdate = if (activityDoc.formData != null && activityDoc.formData?.formInputData != null) hashMapOf(
                    "form_data" to activityDoc.formData?.formInputData,
                    "form_id" to activityDoc.formData?.formId
                ) as HashMap<String, Any> else null, previous_oplog_key = activityDoc.prevOperationId
            )
        } else {
            StartInspectionBundle(
                opAction = operationType,
                current_stage = previousNode,
                startInspectionStage = activityDoc.currentNode,
                activity_id = activityDoc.id,
                previous_oplog_key = activityDoc.prevOperationId,
            )
        }
        // Queued after the create-unit oplog, so the create comes before the start or RFI in the
        // queue.
        val oplog = Oplog(opId = generalUtils.generateId(), bundle = operationRequestBundle)
        oplogInterface.onOplogApplied(oplog)
        // The save is asynchronous, so the LiveData below is posted before it finishes.
        updateActivityRemotely(activityDoc)
        if (!this.isGroupMode) {
            // Inside this block the isGroupMode in the flag is the parameter, which shadows the
            // field.
            startedInspectionLiveData.postValue(
                Triple(
                    activityDoc,
                    activityTypeModel,
                    isSubmitAllowed && !isGroupMode
                )
            )

            if (selectedRFI) {
                // setValue, so this path needs the main thread.
                messageLiveData.value =
                    "The RFI is sent to next user ${activityDoc.currentUserName}"
            } else {
                // allowSelect is true here, unlike the getTicketsCount path.
                routeAssignedActivity(activityTypeModel, activityDoc, true)
            }
        }
    }

    /**
     * Adds a work-start log to the activity's progress history and records the form input. An RFI
     * then queues a WORK_START oplog. Otherwise it queues create-unit (single-unit mode) and
     * START_ACTIVITY oplogs. It then saves and posts the result.
     */
    fun startActivityFlow(
        activity: CouchbaseActivity, activityTypeModel: ActivityTypeModel, comment: String?,
        images: ArrayList<String>, chosenInstruction: String?, chosenPrefix: String?,
        formData: HashMap<String, Any>?, selectedRFI: Boolean,
        isGroupMode: Boolean
    ) {
        // The instruction is appended to the name and chosenPrefix becomes the description, which
        // is why the create-unit oplog below receives them as prefix and description in that
        // order. The sheet gives "" for an instruction left empty: only typed text is appended.
        if (!chosenInstruction.isNullOrEmpty()) {
            activity.activityName = "${activity.activityName} $chosenInstruction"
        }
        if (!chosenPrefix.isNullOrEmpty()) {
            activity.description = chosenPrefix
        }
        // With no progress config, the expected value is 0 and the unit of measure null.
        val expectedValue = activity.progressTrack?.activityProgressConfig?.expectedValue ?: 0
        val unit = activity.progressTrack?.activityProgressConfig?.unitOfMeasure
        val progressData = Data(
            expectedValue = expectedValue,
            inputValue = 0.0f,
            photoUrl = images,
            comment = comment,
            unitOfMeasure = unit,
            userName = preference.username
        )

        // The log date takes currentDateTime(false); the RFI bundle's start_time takes
        // currentDateTime(true).
        val progressLog = Log(
            createdDate = dateUtils.currentDateTime(false),
            data = progressData,
            eventType = Operation.WORK_START.value.uppercase()
        )
        val expectedValue1 = activity.progressTrack?.activityProgressConfig?.expectedValue ?: 0
        val unit1 = activity.progressTrack?.activityProgressConfig?.unitOfMeasure
        val totalProgress = TotalProgress(
            actualValue = 0.0f,
            expectedValue = expectedValue1,
            unitOfMeasure = unit1,
        )

        // A missing track or history is created empty. Each call appends one log and resets the
        // total to actual 0.0, so a second start leaves two logs and a zero total.
        var progressTrack =
            activity.progressTrack ?: ProgressTrack(null, null, null)

        if (progressTrack.progressHistory == null) {
            progressTrack.progressHistory = ProgressHistory(
                logs = ArrayList<Log>(),
                totalProgress = totalProgress
            )
        }
        progressTrack.progressHistory?.logs?.add(progressLog)
        progressTrack.progressHistory?.totalProgress = totalProgress
        activity.progressTrack = progressTrack
        // The entered data is kept only when the activity already has a form configuration.
        if (formData != null) {
            activity.formData?.formInputData = formData
        }
        val operationRequestBundle: OplogBundleInterface;

        // An RFI has no create-unit oplog; it sends the progress log fields as a map under the
        // activity's current stage and user.
        operationRequestBundle = if (selectedRFI) {
            WorkStartAndUpdateProgressBundle(
                id = activity.id,
                opAction = Operation.WORK_START.value,
                current_user = activity.currentUserId,
                current_stage = activity.currentNode,
                unit_id = activity.unitId,
                start_time = dateUtils.currentDateTime(true),
                progress_log = hashMapOf<String, Any?>(
                    "comment" to progressData.comment,
                    "photo_url" to progressData.photoUrl,
                    "unit_of_measure" to progressData.unitOfMeasure,
                    "expected_value" to progressData.expectedValue,
                    "user_name" to progressData.userName
                ),
                previous_oplog_key = activity.prevOperationId
            )
        } else {
            // The parameter, not the field, decides whether the create-unit oplog is queued.
            if (!isGroupMode) {
                logEventWithParams(
                    "UNIT_ACTIVITY_CREATE", mapOf<String, Any>(
                        "unitActivityId" to activity.id
                    )
                )
                queueCreateUnitActivityOplog(activity, chosenInstruction, chosenPrefix)
            }
            StartActivityBundle(
                opAction = Operation.START_ACTIVITY.value,
                activity_id = activity.id,
                start_time = dateUtils.currentDateTime(false),
                images = images,
                comment = comment,
                user_name = preference.username,
                formUpdate = if (activity.formData != null && activity.formData?.formInputData != null) hashMapOf(
                    "form_data" to activity.formData?.formInputData,
                    "form_id" to activity.formData?.formId
                ) as HashMap<String, Any> else null,
                previous_oplog_key = activity.prevOperationId
            )
        }
        // Queued last in either branch, after any create-unit oplog.
        val oplog = Oplog(opId = generalUtils.generateId(), bundle = operationRequestBundle)
        oplogInterface.onOplogApplied(oplog)
        updateActivityRemotely(activity)
        // An RFI goes to assignedActivityLiveData with setValue, which needs the main thread; a
        // plain start posts the started triple.
        if (selectedRFI) {
            assignedActivityLiveData.value = activity
        } else {
            startedInspectionLiveData.postValue(
                Triple(
                    activity,
                    activityTypeModel,
                    isSubmitAllowed
                )
            )
        }
    }



    fun setToolbarInfo(info: ToolbarInfo) = projectRepository.setToolbarInfo(info)

    fun showToast(message: String) {
        // setValue, so callers must be on the main thread.
        toastLiveData.value = message
    }

    /**
     * Reads the project's permissions for the unit's block and type (ProjectPermissionMapper),
     * then the unit (or the group's units) with the activity types, which ActivitySubmitConsumer 1
     * hands on.
     */
    fun getActivityTypes(unitId: String, blockName: String, unitType: String) {
        // The latest project is turned into the permission-filtered read; work runs on io and
        // results arrive on ui, with errors going to the shared logging consumer.
        projectRepository.observeLatest()
            .flatMap(ProjectPermissionMapper<Project, Single<Pair<Any, List<ActivityTypeModel>>>>(this, unitId, blockName, unitType))
            .subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
            .doOnSuccess(ActivitySubmitConsumer(this, 1))
            .doOnError(completableConsumerError)
            .bindTo(rxBinder)
    }

    /** The group's activities of this type; the units without one are offered (UnsubmittedUnitsFilter). */
    fun submitGroupActivity(activityType: ActivityTypeModel) {
        // Queries one node id and one activity type; results are handled on ui.
        projectRepository.getGroupedActivityUnits(listOf(selectedNodeId), listOf(activityType.id), false)
            .subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
            .doOnSuccess(UnsubmittedUnitsFilter<Any?>(this, activityType))
            .doOnError(completableConsumerError)
            .bindTo(rxBinder)
    }

    /**
     * The type's existing activity is routed as assigned; when it cannot be read it is created
     * here (ActivityStartErrorConsumer).
     */
    fun getTicketsCount(activityType: ActivityTypeModel) {
        // A successful read is routed with allowSelect false, so any validation triple carries
        // false.
        projectRepository.getActivity(activityType.activityId.orEmpty())
            .subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
            .doOnSuccess { routeAssignedActivity(activityType, it, false) }
            .doOnError(ActivityStartErrorConsumer<Any?>(this, activityType))
            .bindTo(rxBinder)
    }

    /** After a multi-unit create: the type's activities again, counted as submitted (ActivitySelectionTask). */
    fun getMultiUnitInspectionActivityTypes(activityType: ActivityTypeModel, unitCount: Int) =
        ActivitySelectionTask(unitCount, activityType, this).run()
}
