/*
 * Receives a list of location items from an observer. Mode 0 refreshes the empty view, the submit
 * state and the adapter contents; any other mode hands the list to showLocations.
 */
package app.ticket.location

import android.view.View
import com.cytatec.handoff.models.cb.LocationItem

class LocationListHandler(
    private val owner: LocationPickerDialog,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val items = value as List<LocationItem>
        when(mode) {
            0 -> {
                if (items.isNotEmpty()) {
                    owner.binding.emptyView.visibility = View.GONE
                } else {
                    owner.binding.emptyView.visibility = View.VISIBLE
                }
                
                val hasSelection = items.filter { it.isSelected }.any()
                
                owner.setSubmitEnabled(hasSelection)
                
                // The select-all check shows only when nothing is selected and the level is not 2;
                // e.g. level 1 with no selection shows it.
                val shouldShowSelectAll = !hasSelection && owner.viewModel.currentLevel != 2
                
                with (owner.adapter) {
                    this.items = items
                    checkVisible = shouldShowSelectAll
                }
                
                owner.adapter.notifyDataSetChanged()
            }
            
            else -> owner.showLocations(items)
        }
    }
}
