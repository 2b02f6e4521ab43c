/*
 * Callback for the grouped agenda screen with three modes chosen by kind: 0 toggles the action
 * button from a Boolean, 1 submits a list of selected activities, and any other value restores the
 * title. The submit path logs analytics, closes the screen, then handles each activity one of two
 * ways. An activity with allowed jump stages moves to the first matching inspection stage, taking
 * its settings from the view model's workflow node. One without jump stages gets a unit-submit
 * oplog. Each handled activity is saved and its oplog passed to the view model's oplogProcessor,
 * and the view model's selection and visible lists are updated afterwards.
 */
package agenda.group.view

import android.view.View
import app.callbacks2.HistoryComparator
import app.rx.ResponseUtils
import app.ui.binding.TabPagerButtonBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.FormDetails
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.RequestForInspectionBundle
import com.cytatec.handoff.models.oplog.StartInspectionBundle
import com.cytatec.handoff.models.oplog.UnitSubmitOplogBundle
import com.cytatec.handoff.models.evretro.WorkflowData

class AgendaInspectionHandler(private val fragment: GroupedActivityFragment,
                              private val kind: Int) : Function1<Any?, Unit?> {

    override fun invoke(p1: Any?): Unit? {
        val b = fragment
        return when (kind) {

            0-> {
                // The argument must be a Boolean; true shows the action button and false removes
                // it from layout with GONE.
                val loading = p1 as Boolean
                val binding = b.binding as TabPagerButtonBinding
                binding.actionButton.visibility = if(loading) View.VISIBLE else View.GONE
                Unit
            }

            1->{
                // The element type is unchecked here, so a non-CouchbaseActivity element only
                // fails when the loop below uses it.
                val list = p1 as List<CouchbaseActivity>
            val viewModel= b.viewModel

            val activityData = mapOf(
                Pair("activityData",list)

            )
            viewModel.analytics.logEventWithParams("GROUPED_AGENDA","ACTIVITY_REQUEST_INSPECTION_DATA",activityData)

            b.navigationProvider.closeScreen()
            // The list is appended to whatever selectedActivities already holds, and that combined
            // content becomes openActivities at the end.
            viewModel.selectedActivities.addAll(list)
            list.forEach { activity ->
                activity.submitTag = "submitted"
                // Activities with allowed jump stages are moved to a new node; those without take
                // the UNIT_SUBMIT branch below.
                if (activity.allowedJumpStages.isNotEmpty()) {
                    val stageAndLabel = arrayListOf<InspectionDetails>()
                    // Builds one InspectionDetails for each inspection stage whose key is in
                    // allowedJumpStages, using that stage map's label, starting_node and
                    // form_config. A null allInspectionStages yields no entries.
                    activity.allInspectionStages?.forEach { inspection ->
                        val stage = activity.allowedJumpStages.find {
                            it == inspection.key
                        }
                        if (stage != null) {

                            // A missing or empty label falls back to the stage key, so a stage
                            // keyed "S2" with no label displays as "S2".
                            val label = ((inspection.value as HashMap<String,Any>?)?.get("label"))?.toString().orEmpty()
                            val displayName =
                                if (label.isNotEmpty())
                                    label
                                else inspection.key
                            // starting_node may be a Long, String, Double or Int, and each becomes
                            // an Int: 3.0 gives 3 and "12" gives 12. A missing key or other type
                            // gives 0, while a non-numeric string throws NumberFormatException.
                            val startingNode = ((inspection.value as HashMap<String,Any>?)?.get("starting_node")?.let {
                                when(it) {
                                    is Long ->it.toDouble().toInt()
                                    is String -> Integer.parseInt(it,10)
                                    is Double ->it.toInt()
                                    is Int -> it
                                    else -> null
                                }
                            }) as Int? ?:0
                            // form_config is converted with toString and parsed by Gson into
                            // FormDetails; a missing key leaves config null.
                            val config =   ((inspection.value as HashMap<String,Any>?)?.get("form_config")?.let {
                                ResponseUtils.createGson().fromJson(
                                    it.toString(),
                                    FormDetails::class.java
                                )
                            })


                            stageAndLabel.add(
                                InspectionDetails (
                                    startingNode, displayName, config )
                            )
                        }
                    }
                    // Sorting is skipped for zero or one entry; with several, HistoryComparator(1)
                    // decides which stage comes first and is therefore selected.
                    if(stageAndLabel.size>1){
                        stageAndLabel.sortWith(HistoryComparator(1))
                    }

                    // If no jump stage matched an inspection stage, this is null, and the activity
                    // is neither saved nor logged here, though submitTag was already set.
                    val selectedInspection = stageAndLabel.firstOrNull()

                    if (selectedInspection != null ) {
                        // Nodes are keyed by the node number as a string, so startingNode 5 looks
                        // up "5". A missing node leaves the strings and lists below empty and
                        // formData and mandatorySubmitInspection null.
                        val workflowNode: WorkflowData? =
                            viewModel.activityType?.workflow?.nodes?.get(selectedInspection.startingNode.toString())
                        val currentActionName: String = workflowNode?.action.orEmpty()
                        activity.currentActionMap = currentActionName
                         val nodeDisplayName = workflowNode?.nodeDisplayName.orEmpty()
                        activity.nodeDisplayName = nodeDisplayName
                        activity.checklistId = workflowNode?.CL.orEmpty()
                        activity.formData = workflowNode?.formConfigData
                        activity.mandatorySubmitInspection = workflowNode?.mandatorySubmitInspection
                        val pref = viewModel.handoffPref
                        val actor = workflowNode?.actor
                        // Only an actor containing DYNAMIC_FIRST_USER takes both values, the user
                        // name and id, from preferences. Otherwise the actor string fills the
                        // first slot and the second is empty.
                        val userPair = when {
                            actor?.contains("DYNAMIC_FIRST_USER") == true -> Pair(pref.username, pref.userId)
                            else -> Pair(workflowNode?.actor.orEmpty(), "")
                        }
                        activity.currentUserName = userPair.first
                        activity.currentUserId = userPair.second

                        // agendaUsers holds the current user when the actor is dynamic, or when
                        // the node auto-delegates and the user appears in any delegation actor
                        // list; otherwise it is empty.
                        activity.agendaUsers =
                            if (actor?.contains("DYNAMIC_FIRST_USER") == true) {
                                listOf(pref.userId)
                            } else if (workflowNode?.autodelegate == true) {
                                val users = workflowNode.delegationActors?.values?.flatten()
                                if (users?.contains(pref.userId) == true)
                                    listOf(pref.userId)
                                else listOf()
                            } else listOf()

                        // addSnagPhotoNeeded may be a list of stage names, used as is, or a
                        // Boolean, where true becomes ["ALL"]. Null, false or any other type gives
                        // an empty list.
                        val isPhotoActionNeeded =
                            when (val photoStage = workflowNode?.addSnagPhotoNeeded) {
                                null -> listOf()
                                is List<*> -> photoStage as List<String>
                                is Boolean -> {
                                    if (photoStage) {
                                        listOf("ALL")
                                    } else {
                                        listOf()
                                    }
                                }

                                else -> listOf()
                            }
                        activity.addSnagPhotoNeeded = isPhotoActionNeeded
                        activity.stageName = workflowNode?.stage.orEmpty()
                        // With the jump stages cleared, a later submit of the same activity object
                        // falls into the UNIT_SUBMIT branch.
                        activity.allowedJumpStages.clear()
                        // The previous node is kept so the oplog can record the move from oldNode
                        // to the new currentNode.
                        val oldNode = activity.currentNode
                        activity.currentNode = selectedInspection.startingNode.toString()
                        // The activity is saved with its new node before the oplog is built and
                        // applied.
                        viewModel.saveActivity(activity)
                        val activityId = activity.id
                        val activityTypeId = viewModel.groupName
                        val eventValue = mapOf(
                            "selectedInspection" to selectedInspection.toString(),
                            "activityId" to activityId,
                            "activityTypeId" to activityTypeId
                        )
                        viewModel.analytics.logEventWithParams(
                            "GROUPED_AGENDA",
                            "STARTED_INSPECTION_DETAILS",
                            eventValue
                        )
                        // isPendingSave selects REQUEST_FOR_INSPECTION, whose bundle can also
                        // carry form data; otherwise START_INSPECTION is used.
                        val operationType =
                            if (viewModel.isPendingSave) {
                                Operation.REQUEST_FOR_INSPECTION.value
                            } else {
                                Operation.START_INSPECTION.value
                            }
                        val oplogBundle =
                            if (operationType == Operation.REQUEST_FOR_INSPECTION.value) {
                                RequestForInspectionBundle(
                                    operationType,
                                    oldNode,
                                    activity.currentNode,
                                    activity.id,
                                    if (activity.formData?.formInputData != null) {
                                        // Form data and form id are attached only when
                                        // formInputData is non-null; otherwise the bundle receives
                                        // null.
                                        hashMapOf(
                                            Pair(
                                                "form_data",
                                                activity.formData?.formInputData
                                            ), Pair(
                                                "form_id",
                                                activity.formData?.formId
                                            )
                                        ) as HashMap<String, Any>
                                    } else null,
                                    activity.prevOperationId,
                                )

                            } else {
                                StartInspectionBundle(
                                    operationType,
                                    oldNode,
                                    activity.currentNode,
                                    activity.id,
                                    activity.prevOperationId
                                )
                            }
                        // Each oplog gets a fresh id from generalUtils before it goes to
                        // oplogProcessor.
                        val oplog = Oplog(viewModel.generalUtils.generateId(), oplogBundle)
                        viewModel.oplogProcessor.onOplogApplied(oplog)
                    }
                } else {
                    // The snag counts are passed as strings, and activity.id fills two positions
                    // in the bundle.
                    val unitSubmitOplogBundle = UnitSubmitOplogBundle(
                        activity.id,
                        Operation.UNIT_SUBMIT.value,
                        activity.currentNode,
                        "${activity.closedSnagCount}",
                        "${activity.forReviewSnagCount}",
                        "${activity.openSnagCount}",
                        "",
                        activity.id,
                        activity.propertyId,
                        activity.workflowId
                    )
                    val oplog = Oplog(
                        viewModel.generalUtils.generateId(),
                        unitSubmitOplogBundle
                    )
                    viewModel.oplogProcessor.onOplogApplied(oplog)
                    // In this branch the oplog is applied before the activity is saved, the
                    // reverse of the jump-stage branch.
                    viewModel.saveActivity(activity)
                }

            }
            // After the loop, the view model submits the selection, publishes it as
            // openActivities, hides the send button and clears pending activities.
            viewModel.submitSelectedActivities()
            // toList gives a separate list, so later additions to selectedActivities do not change
            // the published value.
            viewModel.openActivities.value = viewModel.selectedActivities.toList()
            viewModel.sendButtonVisible.value=false
            viewModel.pendingActivities.clear()
            Unit
        }

            else ->
                {
                    // Any kind other than 0 or 1 expects Unit and only restores the group agenda
                    // title.
                    p1 as Unit
                    b.navigationProvider.showTitle(
                        b.getString(R.string.title_group_agenda)
                    )
                    Unit
                }
        }
    }
}
