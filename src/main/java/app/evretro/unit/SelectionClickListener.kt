/*
 * Click handler whose casePosition, fixed at construction, picks which filter key the filter
 * screen opens on: 0 opens it on "By Floor", any other value on "By Block".
 */
package app.evretro.unit

import com.cytatec.handoff.R
import app.callbacks.ActionListener
import android.view.View

class SelectionClickListener(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(casePosition) {
            // Both branches pass the same filter map, applied filters and accent colour, and apply
            // the returned map, copied as mutable, to the view model; only the key differs.
            0 -> {   ActionListener.ActionDefaults.openFilters(
            fragment.navigationProvider,
            fragment.viewModel.filterMap,
            fragment.viewModel.appliedFilters,
            fragment.resourceProvider.getColor(R.color.accent_selected),
            fragment.viewModel.findFilterKey("By Floor")
        ) { filterMap ->
            fragment.viewModel.applyFilters(filterMap.toMutableMap())
        }}
            else -> {   ActionListener.ActionDefaults.openFilters(
            fragment.navigationProvider,
            fragment.viewModel.filterMap,
            fragment.viewModel.appliedFilters,
            fragment.resourceProvider.getColor(R.color.accent_selected),
            fragment.viewModel.findFilterKey("By Block")
        ) { filterMap ->
            fragment.viewModel.applyFilters(filterMap.toMutableMap())
        }}
        }
    }
}
