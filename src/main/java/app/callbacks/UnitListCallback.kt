/*
 * Adapts UnitListDialogFragment's selection listener to a function: each onUnitsSelected call
 * hands the unit list unchanged to onUnitsLoaded.
 */
package app.callbacks

import com.cytatec.handoff.models.cb.CouchbaseUnit
import app.evretro.unit.UnitListDialogFragment

class UnitListCallback(
    val onUnitsLoaded: (List<CouchbaseUnit>) -> Unit
) : UnitListDialogFragment.OnUnitsSelectedListener {

    override fun onUnitsSelected(unitList: List<CouchbaseUnit>) {
        onUnitsLoaded(unitList)
    }
}
