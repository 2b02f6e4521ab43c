/*
 * Routes errors to the tower view model's handleError. Kind 0 first posts the throwable's message
 * to errorMessage. postValue lets that step run from any thread.
 */
package app.agenda

import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import io.reactivex.rxjava3.functions.Consumer

class TowerErrorConsumer(
        private val viewModel: ProjectTowerViewModel,
        private val kind: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as Throwable
                viewModel.apply {
                    errorMessage.postValue(t.message)
                    handleError(t)
                }
            }
            else -> {  // 1
                t as Throwable
                viewModel.handleError(t)
            }
        }
    }
}
