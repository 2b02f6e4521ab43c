/*
 * Handles a Throwable from a checklist-details stream, with the branch fixed at construction.
 * Branch 0 reports the message through postValue, and branch 1 assigns it directly to value. Any
 * other branch fires a completionEvent instead of showing a message. Every branch logs the error.
 */
package app.checklist

import com.cytatec.handoff.project.screens.checklist.Event
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsErrorHandler(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                val it = result as Throwable
                viewModel.errorMessage.postValue(it.message)
                viewModel.logError(it)
            }

            1 -> {
                val it = result as Throwable
                viewModel.logError(it)
                viewModel.errorMessage.value = it.message
            }

            else -> {
                val it = result as Throwable
                viewModel.completionEvent.value = Event(Unit)
                viewModel.logError(it)
            }
        }
    }
}
