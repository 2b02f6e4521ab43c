/*
 * Handles errors from agenda view-model streams. Branch 0 ends the refreshing state, and any other
 * branch posts the error message as the title; both then log the error.
 */
package app.agenda.callbacks

import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel

class AgendaErrorConsumer(
    private val viewModel: ProjectAgendaViewModel,
    private val branch: Int
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (branch) {
            0 -> {
                val e = value as Throwable
                viewModel.isRefreshing = false
                viewModel.logError(e)
            }
            else -> {
                val e = value as Throwable
                // postValue may be called from any thread, and the posted message can be null.
                viewModel.titleLiveData.postValue(e.message)
                viewModel.logError(e)
            }
        }
    }
}
