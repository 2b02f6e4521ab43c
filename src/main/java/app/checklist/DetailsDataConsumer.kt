/*
 * Applies loaded checklist data to the details screen, with the branch chosen at construction.
 * Branch 0 expects a Pair: grouped details keyed twice by String, plus a flat collection of
 * ChecklistDetail. It publishes the merged groups, appends the flat list, sets the visibility
 * value and decides whether to load checkpoint details. It then fills the toolbar and header texts
 * from couchbaseActivity. Any other branch reports a Throwable's message and logs it.
 */
package app.checklist

import com.cytatec.handoff.models.ScreenType
import com.cytatec.handoff.models.ToolbarInfo
import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsDataConsumer(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                val it = result as Pair<*, *>
                viewModel.groupedChecklists.value =
                    viewModel.mergeRoomMaps(it.first as Map<String, Map<String, List<ChecklistDetail>>>)
                // addAll appends to whatever checklistDetails already holds, and
                // DetailsCheckpointLogsConsumer later searches this list by rowId.
                viewModel.checklistDetails.addAll(it.second as Collection<ChecklistDetail>)

                // 0 and 8 are the View.VISIBLE and View.GONE values.
                if (!(it.second as Collection<ChecklistDetail>).isEmpty() && !viewModel.refreshing) {
                    viewModel.selectedCount.value = 0
                    viewModel.loadCheckpointDetails()
                } else {
                    viewModel.selectedCount.value = 8
                }

                viewModel.filterText = viewModel.couchbaseActivity.unitLabel
                viewModel.projectRepository.updateToolbar(
                    ToolbarInfo(
                        viewModel.couchbaseActivity.unitLabel,
                        "",
                        ScreenType.CHECKLIST
                    )
                )
                // A non-empty unitGroupId shows unitLabel and activityName. Otherwise, sync
                // enabled shows nodeDisplayName and activityName, and a null or false
                // isSyncEnabled shows unitLabel with nodeDisplayName as the activity name.
                if (viewModel.couchbaseActivity.unitGroupId.isNotEmpty()) {
                    viewModel.stepName.value = viewModel.couchbaseActivity.unitLabel
                    viewModel.activityName.value = viewModel.couchbaseActivity.activityName
                } else if (viewModel.handoffPref.isSyncEnabled == true) {
                    viewModel.stepName.value = viewModel.couchbaseActivity.nodeDisplayName
                    viewModel.activityName.value = viewModel.couchbaseActivity.activityName
                } else {
                    viewModel.stepName.value = viewModel.couchbaseActivity.unitLabel
                    viewModel.activityName.value = viewModel.couchbaseActivity.nodeDisplayName
                }
                viewModel.statusText.value = viewModel.couchbaseActivity.description
                // The submitter falls back to "Person" when lastSubmittedUser is null or empty,
                // giving "Submitted By: Person | " followed by the formatted processedTime.
                viewModel.messageText.value = "Submitted By: ${
                    if (!viewModel.couchbaseActivity.lastSubmittedUser.isNullOrEmpty()) {
                        viewModel.couchbaseActivity.lastSubmittedUser
                    } else {
                        "Person"
                    }
                } | ${viewModel.dateAndTimeUtils.formatDateTime(viewModel.couchbaseActivity.processedTime)}"
            }

            else -> {
                val it = result as Throwable
                viewModel.errorMessage.value = it.message
                viewModel.logError(it)
            }
        }
    }
}
