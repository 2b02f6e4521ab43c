/*
 * Branch 0 only logs a Throwable without showing any message. Any other branch ignores its result
 * and signals loadingState with Unit, and the branch is fixed when the consumer is built.
 */
package app.checklist

import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsErrorOrHideProgress(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                val it = result as Throwable
                viewModel.logError(it)
            }

            else -> {
                viewModel.loadingState.value = Unit
            }
        }
    }
}
