/*
 * Click handler for the unit selection screen; casePosition, fixed at construction, picks which of
 * two actions a click runs.
 */
package app.evretro.unit

import app.callbacks.ActionListener
import android.view.View
import com.cytatec.handoff.R

class FilterClickListener(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) :  View.OnClickListener {
    override fun onClick(v: View?) {
        when(casePosition) {
            // Opens the filter screen on the "By Block" key and applies the map it returns, copied
            // as mutable, to the view model.
            0 -> { ActionListener.ActionDefaults.openFilters(
            fragment.navigationProvider,
            fragment.viewModel.filterMap,
            fragment.viewModel.appliedFilters,
            fragment.resourceProvider.getColor(R.color.accent_selected),
            fragment.viewModel.findFilterKey("By Block")
        ) { filterMap ->
            fragment.viewModel.applyFilters(filterMap.toMutableMap())
        } }
            else -> {   fragment.navigationProvider.navigateTo(R.id.navigation_qc_lite) }
        }

    }

}
