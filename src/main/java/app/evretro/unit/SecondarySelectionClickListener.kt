/*
 * Click handler whose casePosition, fixed at construction, picks the action. At 0 it opens the
 * filter screen on the "By Floor" key and applies the map it returns, copied as mutable, to the
 * view model; any other value clears the "By Block" filter.
 */
package app.evretro.unit

import com.cytatec.handoff.R
import app.callbacks.ActionListener
import android.view.View

class SecondarySelectionClickListener(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(casePosition) {
            0 -> { ActionListener.ActionDefaults.openFilters(
            fragment.navigationProvider,
            fragment.viewModel.filterMap,
            fragment.viewModel.appliedFilters,
            fragment.resourceProvider.getColor(R.color.accent_selected),
            fragment.viewModel.findFilterKey("By Floor")
        ) { filterMap ->
            fragment.viewModel.applyFilters(filterMap.toMutableMap())
        }}
            else -> { fragment.viewModel.clearFilter("By Block") }
        }
    }

}
