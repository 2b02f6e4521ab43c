/*
 * With kind 0, casts the value, then signals loadingEvent with Unit. Any other kind passes the
 * value to handleError as a Throwable.
 */
package app.agenda

import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import io.reactivex.rxjava3.functions.Consumer

class TowerStateConsumer(
        private val viewModel: ProjectTowerViewModel,
        private val kind: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as z6.b
                viewModel.loadingEvent.value = Unit
            }
            else -> {  // 1
                t as Throwable
                viewModel.handleError(t)
            }
        }
    }
}
