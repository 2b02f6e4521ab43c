package agenda.group.view

import app.tasks.ResultConsumer
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel

class ErrorHandlerConsumer(
    private val viewModel: ProjectGroupedActivityViewModel,
    private val mode: Int
) : ResultConsumer {
    /**
     * Mode 0 requires a Throwable and posts its message, which may be null. Other modes ignore
     * result and set sendButtonVisible on the main thread.
     */
    override fun accept(result: Any) {
        when(mode) {
            0 -> {
                val error: Throwable = result as Throwable
                viewModel.errorLiveData.postValue(error.message)
                viewModel.logError(error)
            }
            else -> viewModel.sendButtonVisible.value = true
        }
    }
}
