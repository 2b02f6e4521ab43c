/*
 * Applies an activity result to the agenda list or shows a message, chosen by the construction
 * mode. Mode 0 writes an updated AgendaActivity back into the owner's adapter, mode 1 shows the
 * update-unavailable title, and other modes show the passed checklist name.
 */
package app.agenda

import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.AgendaActivity

class ActivityUpdateCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        return when (mode) {
            0 -> {
                val activity = p1 as AgendaActivity
                val adapter = owner.mAdapter
                // Every unit whose id equals the activity's unitId is checked. The activity with
                // the same id is replaced in place and only that unit's row is refreshed. If no
                // unit or activity matches, nothing changes.
                for (unit in adapter.units.withIndex()) {
                    if (unit.value.id == activity.unitId) {
                        val activities = unit.value.activities
                        activities?.withIndex()?.forEach { value ->
                            if (activity.id == value.value.id) {
                                (activities as MutableList<AgendaActivity>)[value.index] = activity
                            }
                        }
                        adapter.notifyItemChanged(unit.index)
                    }
                }
                Unit
            }

            1 -> {
                owner.navigationProvider
                    .showTitle(owner.getString(R.string.activity_update_unavailable))
                Unit
            }

            else -> {
                val checklistName = p1 as String
                // An empty name shows nothing.
                if (!checklistName.isEmpty())
                    owner.navigationProvider.showTitle(checklistName)
                Unit
            }
        }
    }
}
