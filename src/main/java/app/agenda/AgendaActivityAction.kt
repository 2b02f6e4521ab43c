/*
 * Routes one activity, when run as an Rx Action, to an event on the tower view model. On the
 * agenda path it re-posts a matching activity for review and shows a toast. Otherwise it checks
 * the workflow's action, actor and delegation lists for the checklist or fix event, returning on
 * the first match so later branches never also fire. If nothing matches, it shows an access error.
 */
package app.agenda

import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.WorkflowData
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel

/**
 * forAgenda picks the branch; when workflowData is null, only the fallback at the end of run can
 * fire.
 */
class AgendaActivityAction(
    private val forAgenda: Boolean,
    private val couchbaseActivity: CouchbaseActivity,
    private val viewModel: ProjectTowerViewModel,
    private val workflowData: WorkflowData?,
) : Action {

    override fun run() {

        couchbaseActivity.let { myActivity ->

            viewModel.let { viewModel ->

                val stream = viewModel.reviewActivity

                if (forAgenda) {

                    if (myActivity.blockName == viewModel.searchText) {
                        myActivity.submitTag = "submitted"
                        stream.value = AgendaActivity(myActivity)
                    }
                    // The toast is posted whether or not the block matched.
                    viewModel.toastMessage.value = "The RFI sent to next user ${myActivity.currentUserName}"

                } else {

                    workflowData?.let { workflowData ->
                        workflowData.action?.let { action ->
                            if (action.equals("inspection", ignoreCase = true)) {
                                // Action names are compared ignoring case, but the actor must
                                // equal DYNAMIC_FIRST_USER exactly.
                                val actor = workflowData.actor
                                actor?.let { actor ->
                                    if (actor.equals("DYNAMIC_FIRST_USER", ignoreCase = false)) {
                                        viewModel.checkActivity.value = AgendaActivity(myActivity)
                                        return
                                    }
                                }
                            }
                        }
                    }

                    // String?.equals gives false for a null action here, so a missing workflow or
                    // action skips this whole block.
                    if (workflowData?.action.equals("Jallalio", ignoreCase = true) ||
                        workflowData?.action.equals("Verification", ignoreCase = true)
                    ) {
                        workflowData?.actor?.let { actor ->
                            if (actor.equals("DYNAMIC_FIRST_USER", ignoreCase = false)) {
                                viewModel.fixActivity.value = AgendaActivity(myActivity)
                                return
                            }
                        }
                        // Otherwise the current user may still be one of the auto-delegated actors
                        workflowData?.let { workflowData ->
                            if (workflowData.autodelegate == true) {
                                // All delegation lists are flattened into one: {"a": ["u1","u2"],
                                // "b": ["u3"]} gives [u1, u2, u3], so user u3 gets the fix event.
                                workflowData.delegationActors?.let { delegationMap ->
                                    val delegationUsers = mutableListOf<String>()
                                    delegationMap.forEach { entry ->
                                        delegationUsers.addAll(entry.value)
                                    }
                                    val userId = viewModel.handoffPref.userId
                                    if (delegationUsers.contains(userId)) {
                                        viewModel.fixActivity.value = AgendaActivity(myActivity)
                                        return
                                    }
                                }
                            }
                        }
                    }

                    // Fallback: an activity in the searched block is still marked submitted and
                    // re-posted, and the error below is shown either way.
                    if (myActivity.blockName == viewModel.searchText) {
                        myActivity.submitTag = "submitted"

                        stream.value = AgendaActivity(myActivity)

                    }
                    viewModel.errorMessage.value = "This activity cannot be accessed, the activity has been assigned to ${myActivity.currentUserName}"
                }
            }
        }
    }
}
