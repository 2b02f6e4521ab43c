/*
 * Handles unit and activity events for the agenda tower, chosen by the construction mode. Mode 0
 * opens the checklist for an activity, and mode 1 shows the pending-inspection dialog. Other modes
 * merge a loaded page of AgendaUnit items into the owner's adapter and update the owner's loading
 * and end-reached flags.
 */
package app.agenda

import com.cytatec.handoff.R
import app.agenda.callbacks.ObserverCallback
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.AgendaUnit

class UnitListCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        when (mode) {
            0 -> {
                val activity = p1 as AgendaActivity
                owner.navigationProvider.openChecklistActivity(activity.id, activity.checklistId,
                    owner.towerViewModel.isFiltered, true, false, false)
                return Unit
            }
            1 -> {
                owner.navigationProvider.showTitledDialog(
                    "Pending Inspection", owner.getString(R.string.pending_inspection_message), ObserverCallback(4)
                    )
                return Unit
            }
            else -> {
                // An empty first page marks the end without touching the adapter, and an empty
                // later page also marks the end.
                val data = p1 as List<AgendaUnit>?
                if (owner.pageNum == 0 && data != null && data.size == 0) {
                    owner.loading = false
                    owner.endReached = true
                } else {
                    owner.loading = false
                    val adapter: AgendaAdapter = owner.mAdapter
                    if (data!!.isNotEmpty()) {
                        for (agendaUnit in data) {
                            // merge into an existing unit, or append the unit when it is new
                            val currentUnit: AgendaUnit =
                                adapter.units.firstOrNull { it.id == agendaUnit.id }
                                    ?: 0.let {
                                        // A new unit is appended together with its own activities,
                                        // then continue skips the merge below so they are not
                                        // added twice.
                                        adapter.units.add(agendaUnit)
                                        null
                                    } ?: continue
                            // For a unit already held, the page's activities are appended after
                            // the existing ones, e.g. 3 held plus 2 loaded gives 5.
                            agendaUnit.activities?.let {
                                (currentUnit.activities as MutableList<AgendaActivity>?)?.addAll(it)
                            }
                        }
                        // The whole list is refreshed once per non-empty page, not per unit.
                        adapter.notifyDataSetChanged()
                    }
                    if (data.isEmpty()) owner.endReached = true
                }
                return Unit
            }
        }
    }
}
