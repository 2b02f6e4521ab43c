/*
 * Branch 0 shows a Throwable's message through errorMessage and logs it, and any other branch
 * ignores its result and only signals loadingState with Unit.
 */
package app.checklist

import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsErrorMessageConsumer(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                val it = result as Throwable
                viewModel.errorMessage.value = it.message
                viewModel.logError(it)
            }

            else -> {
                viewModel.loadingState.value = Unit
            }
        }
    }
}
