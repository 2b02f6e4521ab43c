/*
 * Handles one navigation action for the agenda tower screen, picked once by the mode given at
 * construction. Mode 0 opens the activity-type screen for the passed AgendaActivity, and any other
 * mode shows the pending-pickup dialog and ignores the argument; every path returns Unit.
 */
package app.agenda

import com.cytatec.handoff.R
import app.agenda.callbacks.ObserverCallback
import com.cytatec.handoff.models.cb.AgendaActivity

class ActivityNavCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        return when (mode) {
            0 -> {
                val activity = p1 as AgendaActivity
                // Forwards the tower view model's current search text along with the unit id and
                // activity type id.
                owner.navigationProvider.showActivityTypeFragment(
                    activity.unitId,
                    R.id.nav_host_fragment,
                    activity.activityTypeId,
                    owner.towerViewModel.searchText
                )
                Unit
            }

            else -> {
                owner.navigationProvider
                    .showTitledDialog("Pending To Be Picked up", owner.getString(R.string.pending_pickup_message), ObserverCallback(2))
                Unit
            }
        }
    }
}
