package app.agenda.callbacks

import B6.d_2
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel

class AgendaErrorConsumer(
    private val viewModel: ProjectAgendaViewModel,
    private val branch: Int
) : d_2<Any?> {
    override fun accept(value: Any?) {
        when (branch) {
            0 -> {
                val e = value as Throwable
                // This pairs with the image-path load, so clearing the flag lets the next tab load
                // retry.
                viewModel.isRefreshing = false
                viewModel.logError(e)
            }
            else -> {
                val e = value as Throwable
                // postValue may be called from any thread, and the message itself may be null.
                viewModel.titleLiveData.postValue(e.message)
                viewModel.logError(e)
            }
        }
    }
}
