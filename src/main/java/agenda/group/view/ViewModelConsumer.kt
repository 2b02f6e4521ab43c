/*
 * Handles a task result by mode: mode 0 ignores the result and shows the send button, and any
 * other mode casts it to Throwable and logs it.
 */
package agenda.group.view

import app.tasks.ResultConsumer
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel

class ViewModelConsumer(
    private val viewModel: ProjectGroupedActivityViewModel,
    private val mode: Int
) : ResultConsumer {
    override fun accept(result: Any) {
        when(mode) {
            0 -> viewModel.sendButtonVisible.value = true
            else -> viewModel.logError(result as Throwable)
        }
    }
}
