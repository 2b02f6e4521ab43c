/*
 * Starts or requests an inspection once an activity and its activity type have both loaded. The
 * activity is moved to the chosen workflow node and takes that node's actions, actor, users and
 * form. The consumer then logs analytics, queues an oplog holding the previous and new stage, and
 * saves the activity. submitInspectionFlow builds the pair the consumer expects and attaches it.
 */
package app.agenda

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.RequestForInspectionBundle
import com.cytatec.handoff.models.oplog.StartInspectionBundle
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.models.evretro.WorkflowData
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import app.rx.bindCompletable
import app.rx.bindSingle
import com.cytatec.handoff.models.cb.AgendaActivity

import io.reactivex.rxjava3.functions.Consumer
import java.util.HashMap

class StartInspectionConsumer<T>(
        private val inspection: InspectionDetails,
        private val formData: HashMap<String, Any>?,
        private val viewModel: ProjectTowerViewModel,
        private val isRequest: Boolean,
) : Consumer<Any> {
    override fun accept(t: Any) {
        // This unchecked cast relies on submitInspectionFlow zipping the activity and its type in
        // this order.
        t as Pair<CouchbaseActivity, ActivityTypeModel>
        val activity = t.first
        val activityTypeModel = t.second
        // Nodes are keyed by the starting node's string form. If no node matches, data is null and
        // every field below falls back to an empty string, an empty list or null.
        val data: WorkflowData? = activityTypeModel.workflow?.nodes?.get(inspection.startingNode.toString())
        //Actions should be fetched from the workflow node itself
        activity.currentActionMap = data?.action ?: ""
        activity.nodeDisplayName = data?.nodeDisplayName ?: ""
        activity.checklistId = data?.CL ?: ""
        // With formData, a copy of the inspection's form config gets it as input data, so
        // inspection.formConfigData is left unchanged. If the inspection has no form config, the
        // result is null. Without formData, the node's own form config is used.
        activity.formData = if (formData != null) {
            inspection.formConfigData?.copy()?.apply {
                this.formInputData = formData
            }
        } else
            data?.formConfigData
        activity.mandatorySubmitInspection = data?.mandatorySubmitInspection
        // An actor starting with DYNAMIC_FIRST_USER makes the current user the assignee, by name,
        // id and agenda user.
        activity.currentUserName = if (data?.actor?.startsWith("DYNAMIC_FIRST_USER") == true) {
            viewModel.handoffPref.userName
        } else {
            data?.actor ?: ""
        }
        activity.currentUserId =
                if (data?.actor?.startsWith("DYNAMIC_FIRST_USER") == true) {
                    viewModel.handoffPref.userId
                } else {
                    ""
                }
        // With autodelegate, the current user is kept only if named in a delegation list. For
        // example, delegationActors {"a": ["x"], "b": ["y"]} and userName "y" gives [userId];
        // userName "z" gives an empty list.
        activity.agendaUsers = when {
            data?.actor?.startsWith("DYNAMIC_FIRST_USER") == true -> {
                listOf(viewModel.handoffPref.userId)
            }
            data?.autodelegate == true -> {
                val containsUser = data.delegationActors?.values?.run {
                    mutableListOf<String>().also { delegated ->
                        this.forEach {
                            delegated.addAll(it)
                        }
                    }.contains(viewModel.handoffPref.userName)
                } == true
                if (containsUser) {
                    listOf(viewModel.handoffPref.userId)
                } else {
                    emptyList()
                }
            }
            else -> emptyList()
        }
        // The node may give a list of names or a flag. true becomes ["ALL"]; false, null or any
        // other type becomes an empty list.
        activity.addSnagPhotoNeeded = when (val addSnagPhotoNeeded = data?.addSnagPhotoNeeded) {
            is List<*> -> {
                addSnagPhotoNeeded as List<String>
            }
            is Boolean -> {
                if (addSnagPhotoNeeded)
                    listOf("ALL")
                else
                    emptyList()
            }
            else -> {
                emptyList()
            }
        }
        activity.stageName = data?.stage ?: ""
        activity.allowedJumpStages.clear()
        // The old node is read before currentNode is overwritten, because the oplog reports it as
        // current_stage.
        val existingNodeId = activity.currentNode
        activity.currentNode = inspection.startingNode.toString()
        val newActivityId = activity.id
        val parameterMap = mutableMapOf<String, Any>().apply {
            this["selectedInspection"] = inspection.toString()
            this["activityId"] = newActivityId
            this["activityTypeId"] = activityTypeModel.id
        }
        viewModel.analytics.logEventWithParams(viewModel.screenName, "STARTED_INSPECTION_DETAILS", parameterMap)
        val oplog = Oplog(
                opId = viewModel.generalUtils.generateId(),
                bundle = if (isRequest) {
                    RequestForInspectionBundle(
                            opAction = Operation.REQUEST_FOR_INSPECTION.value,
                            current_stage = existingNodeId,
                            startInspectionStage = activity.currentNode,
                            activity_id = activity.id,
                            formUpdate = activity.formData?.formInputData?.let {
                                hashMapOf("form_data" to it, "form_id" to activity.formData?.formId) as HashMap<String, Any>
                            },
                            previous_oplog_key = activity.prevOperationId
                    )
                } else {
                    StartInspectionBundle(
                            opAction = Operation.START_INSPECTION.value,
                            current_stage = existingNodeId,
                            startInspectionStage = activity.currentNode,
                            activity_id = activity.id,
                            previous_oplog_key = activity.prevOperationId
                    )
                }
        )
        // The oplog is processed before the save is subscribed, whatever the save's outcome.
        viewModel.oplogProcessor.process(oplog = oplog)


        // The save runs on the io scheduler and its callbacks run on the main thread. Completion
        // hands the node data to AgendaActivityAction, and errors go to ProjectTowerErrorHandler
        // with kind 1.
        viewModel.projectRepository.saveActivity(activity)
                .subscribeOn(viewModel.rxSchedulerProvider.io)
                .observeOn(viewModel.rxSchedulerProvider.mainThread)
                .doOnComplete(
                        AgendaActivityAction(
                                isRequest,
                                activity, viewModel, data
                        )
                ).doOnError(ProjectTowerErrorHandler(viewModel, 1))
                .bindCompletable(viewModel.rxBinder)
    }
}

/**
 * The stage picked in the inspection sheet starts the inspection (a maker requests it): the
 * activity and its type are loaded together and StartInspectionConsumer moves, logs and saves the
 * activity.
 */
fun ProjectTowerViewModel.submitInspectionFlow(stage: InspectionDetails, activity: AgendaActivity, formData: HashMap<String, Any>?, isRequest: Boolean) {
    // The zip emits only when both loads succeed. If either fails, handleError runs and the
    // consumer is never called.
    projectRepository.getActivity(activity.id)
        .zipWith(projectRepository.getActivityType(activity.activityTypeId)) { couchbaseActivity, activityType -> Pair(couchbaseActivity, activityType) }
        .subscribeOn(rxSchedulerProvider.io)
        .observeOn(rxSchedulerProvider.mainThread)
        .doOnSuccess(StartInspectionConsumer<Any>(stage, formData, this, isRequest))
        .doOnError { throwable -> handleError(throwable) }
        .bindSingle(rxBinder)
}
