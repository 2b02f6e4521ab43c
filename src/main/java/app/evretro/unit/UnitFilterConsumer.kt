/*
 * Takes a search result shaped as unit type, then group name, then units, and turns it into the
 * selection view model's state for the current projection's query. It stores the map, publishes
 * its unit types, and publishes the query paired with a match count. The cast checks only that the
 * value is a Map, so a null result throws there, while wrong key or value types fail later during
 * iteration.
 */
package app.evretro.unit

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.models.cb.SearchProjection
import com.cytatec.handoff.models.cb.UnitType
import com.cytatec.handoff.models.evretro.UnitModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel

class UnitFilterConsumer(
    private val projection: SearchProjection,
    private val viewModel: UnitSelectionViewModel
) : ResultConsumer {

    @Suppress("UNCHECKED_CAST")
    override fun accept(unitTypeMapList: Any?) {
        val itemMap = unitTypeMapList as Map<UnitType, Map<String, List<UnitModel>>>
        // A null query counts as empty, so searchText is cleared and the posted count stays 0.
        val query = projection.query ?: ""
        var matchCount = 0

        if (query.isNotEmpty()) {
            viewModel.searchText = query
            // Counts unit types, groups and units whose names contain the query, ignoring case
            for (entry in itemMap) {
                val unitTypeName = entry.key.unitTypeName
                if (unitTypeName != null && unitTypeName.contains(query, true)) matchCount++
                for (group in entry.value) {
                    if (group.key.contains(query, true)) matchCount++
                    for (unit in group.value) {
                        if (unit.name.contains(query, true)) matchCount++
                    }
                }
            }
        } else {
            viewModel.searchText = ""
        }

        viewModel.unitsByTypeAndGroup = itemMap
        viewModel.unitTypes.value = itemMap.keys.toList()
        // Each name is counted at most once. For example, query "a" matching one type name and two
        // unit names posts ("a", 3), even when a matching unit sits in a group that also matched.
        viewModel.unitsByType.value = Pair(query, matchCount)
    }
}
