package agenda

import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The loaded units of a grouped activity tapped in the tower list (ActivityActions): the activity
 * then opens on its units' screen through the tower's openActivity event. kind is the merged
 * class's role number; this consumer has the one role.
 */
class ActivityUnitsConsumer(
    private val viewModel: ProjectTowerViewModel,
    private val activity: AgendaActivity,
    private val kind: Int,
) : Consumer<Any> {
    override fun accept(units: Any) {
        viewModel.openActivity.value = activity
    }
}
