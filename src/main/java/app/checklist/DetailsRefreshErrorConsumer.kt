/*
 * Branch 0 ignores its result and signals loadingState. Any other branch logs a Throwable and
 * still reapplies checkpoint flags and recomputes progress from what checklistDetails already
 * holds.
 */
package app.checklist

import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsRefreshErrorConsumer(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                viewModel.loadingState.value = Unit
            }

            else -> {
                val it = result as Throwable
                viewModel.logError(it)
                viewModel.applyCheckpointFlags()
                viewModel.updateProgress()
            }
        }
    }
}
