package app.agenda

import app.agenda.callbacks.ObserverCallback
import com.cytatec.handoff.models.cb.AgendaActivity

class ActivityNavCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        return when (mode) {
            0 -> {
                val activity = p1 as AgendaActivity
                // Mode 0 opens the activity's unit and carries the current search text. Any other
                // mode shows a confirmation dialog.
                owner.navigationProvider.navigateToActivity(
                    activity.unitId,
                    2131362085,
                    activity.activityTypeId,
                    owner.towerViewModel.searchText
                )
                Unit
            }

            else -> {
                owner.navigationProvider
                    .showTitledDialog("Pending To Be Picked up", owner.getString(2131952223), ObserverCallback(2))
                Unit
            }
        }
    }
}
