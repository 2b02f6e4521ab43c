/*
 * casePosition, fixed at construction, picks what the input is: 0 a pair shown on the filter chip,
 * anything else a filter map applied to the view model.
 */
package app.evretro.unit

import android.view.View
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.R

class SearchTextHandler(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when(casePosition) {
            0 -> { filters(input)
               }
            else -> {  fragment.viewModel.applyFilters(input as MutableMap<FilterKey, List<FilterValue>>)}
        }
    }

    private fun filters(filterMap: Any?) {
        val searchFilter =filterMap as Pair<String, String>
        // An empty first hides the clear button and leaves the chip text as it was; otherwise the
        // text is formatted with second, then first.
        if(searchFilter.first.isNotEmpty()) {
            fragment.binding.clearFilter.visibility = View.VISIBLE
            fragment.binding.filterText.text = fragment.resourceProvider.getFormattedString(R.string.filter_chip_text, searchFilter.second, searchFilter.first)
        } else {
            fragment.binding.clearFilter.visibility = View.GONE
        }

    }
}
