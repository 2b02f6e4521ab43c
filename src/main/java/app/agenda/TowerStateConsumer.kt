package app.agenda

import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel

class TowerStateConsumer(
        private val viewModel: ProjectTowerViewModel,
        private val kind: Int,
) : B6.d_2<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                // The z6.b value is only type-checked; any such value fires loadingEvent.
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
