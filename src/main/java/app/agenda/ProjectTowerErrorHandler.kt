/*
 * Handles a Throwable for the tower view model, with the mode choosing whether the user sees it.
 */
package app.agenda

import io.reactivex.rxjava3.functions.Consumer
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel

class ProjectTowerErrorHandler(
    private val viewModel: ProjectTowerViewModel,
    private val mode: Int,
) : Consumer<Any> {

    /**
     * Mode 0 posts the message to errorMessage and logs it; any other mode only logs. An argument
     * that is not a Throwable throws ClassCastException, and postValue allows the call from a
     * background thread.
     */
    override fun accept(o: Any?) {
        when (mode) {
            0 -> {
                val e = o as Throwable
                viewModel.errorMessage.postValue(e.message)
                viewModel.logError(e)
                return
            }
            else -> {
                o as Throwable
                viewModel.logError(o)
                return
            }
        }
    }
}
