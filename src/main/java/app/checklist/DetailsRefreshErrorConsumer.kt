package app.checklist

import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel

/**
 * Branch 0 clears the loading state. Otherwise the Throwable is logged, and the current flags and
 * progress are still applied.
 */
class DetailsRefreshErrorConsumer(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : B6.d_2<Any> {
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
