/*
 * Merges the results of a checkpoint-log load into the checklist details, with the branch chosen
 * at construction. Branch 0 logs a Throwable and posts its message, and branch 1 signals
 * loadingState. Any other branch folds a list of CheckpointLogs into viewModel.checklistDetails,
 * then reapplies flags and progress.
 */
package app.checklist

import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsCheckpointLogsConsumer(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                val it = result as Throwable
                viewModel.logError(it)
                viewModel.errorMessage.postValue(it.message)
            }

            1 -> {
                viewModel.loadingState.value = Unit
            }

            else -> {
                val it = result as List<CheckpointLogs>
                it.forEach {
                    // Each log updates the detail whose rowId equals its checkpointId, and a log
                    // with no match changes nothing.
                    val item = viewModel.checklistDetails.find { checklistDetail ->
                        checklistDetail.rowId == it.checkpointId
                    }
                    // The count is the number of the log's snag ids that also appear in
                    // snagFilterIds; for example, ids [a, b, c] against the filter [b, c, d] give
                    // 2.
                    item?.count =
                        it.snagIdList.intersect(viewModel.couchbaseActivity.snagFilterIds.toSet()).size
                    // A positive count keeps the log's checkedState. Otherwise only the ACTIVE or
                    // NOT_APPLICABLE states survive, and anything else becomes INACTIVE.
                    item?.flag = when {
                        item!!.count > 0 -> it.checkedState
                        it.checkedState == CheckpointFlag.ACTIVE.value -> it.checkedState
                        it.checkedState == CheckpointFlag.NOT_APPLICABLE.value -> it.checkedState
                        else -> CheckpointFlag.INACTIVE.value
                    }
                }
                // Flags and progress are recomputed once, after all logs are merged.
                viewModel.applyCheckpointFlags()
                viewModel.updateProgress()
            }
        }
    }
}
