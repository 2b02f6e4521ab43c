/*
 * Reacts to tower stream events, with the mode choosing the event type.
 */
package app.agenda

import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import z6.Disposable

class ProjectTowerEventHandler(
    private val viewModel: ProjectTowerViewModel,
    private val mode: Int,
) : Consumer<Any> {

    /**
     * Mode 0 takes the subscription's Disposable and fires loadingEvent with setValue, so it must
     * run on the main thread. Any other mode posts the Throwable's message to errorMessage and
     * logs it.
     */
    override fun accept(o: Any?) {
        when (mode) {
            0 -> {
                o as Disposable
                viewModel.loadingEvent.setValue(Unit)
            }
            else -> {
                val e = o as Throwable
                viewModel.errorMessage.postValue(e.message)
                viewModel.logError(e)
                return
            }
        }
    }
}
