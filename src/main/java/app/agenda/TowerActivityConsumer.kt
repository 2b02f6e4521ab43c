/*
 * With kind 0, publishes a loaded activity for review only when its blockName equals the view
 * model's search text, and logs the load time delta either way. Any other kind treats the value as
 * a Throwable and passes it to handleError.
 */
package app.agenda

import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import io.reactivex.rxjava3.functions.Consumer

class TowerActivityConsumer(
        private val viewModel: ProjectTowerViewModel,
        private val kind: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as CouchbaseActivity
                if (t.blockName == viewModel.searchText) {
                    viewModel.reviewActivity.value = AgendaActivity(t)
                }
                viewModel.logTimeDelta("LOAD_UNIT_DATA_TIME_DELTA")
            }
            else -> {  // 1
                t as Throwable
                viewModel.handleError(t)
            }
        }
    }
}
