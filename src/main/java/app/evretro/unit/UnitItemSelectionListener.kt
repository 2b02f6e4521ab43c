/*
 * Opens the unit detail screen when a unit in the host's list is tapped, logging an analytics
 * event first; info taps do nothing.
 */
package app.evretro.unit

import com.cytatec.handoff.R
import com.cytatec.handoff.models.evretro.UnitModel

class UnitItemSelectionListener(private val host: UnitListFragment) : UnitAdapter.UnitClickListener {
    override fun onUnitClick(unit: UnitModel, blockName: String?, position: Int) {
        // Without a selected title the tap is dropped: no event is logged and no screen opens.
        val selectionTitle = host.selectionViewModel.selectedTitle ?: return

        // Log event
        val params = mapOf("id" to unit.id, "name" to unit.name)
        host.unitListViewModel.analytics.logEventWithParams("EVRETRO_UNIT_LIST_SCREEN", "UNIT_ITEM_SELECTED", params)

        val nav = host.actionListener
        // With no unit type selected an empty name is passed, as is an empty block name for a null
        // one.
        val unitTypeName = host.unitListViewModel.selectedUnitType?.unitTypeName ?: ""

        nav.showUnitDetailFragment(
            R.id.fragmentContainerView,
            unit.id,
            unit.name,
            unit.type,
            unitTypeName,
            blockName.orEmpty(),
            unit.grouped,
            selectionTitle
        )
    }

    override fun onUnitInfo(unit: UnitModel, blockName: String?) {
        // no-op
    }
}
