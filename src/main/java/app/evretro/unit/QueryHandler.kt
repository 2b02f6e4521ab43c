/*
 * Callback whose casePosition, fixed at construction, sets what the input means. At 0 it is search
 * text shown in the search bar, at 1 a filter map applied to the view model, and at any other
 * value query text that resets the projection when empty.
 */
package app.evretro.unit

import android.view.View
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel

class QueryHandler(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) :  Function1<Any?, Unit>  {
    override fun invoke(input: Any?) {
        when(casePosition) {
            0 -> {  searchText(input as String?)}
            1 -> {  fragment.viewModel.applyFilters(input as MutableMap<FilterKey, List<FilterValue>>)}
            else -> {
                // Only an empty string resets; non-empty text leaves the projection unchanged.
                if ((input as String).isEmpty()) {
                    // Clearing the search text drops the query from the current projection
                    val viewModel = fragment.viewModel
                    val projectionLiveData = viewModel.searchProjection
                    val projection = viewModel.currentProjection.copy()
                    projection.query = null
                    UnitSelectionViewModel.clearFilters(projection)
                    viewModel.clearSelection()
                    projectionLiveData.value = projection
                    // Read back from the LiveData just set, so both hold the same cleared
                    // projection.
                    viewModel.currentProjection = projectionLiveData.value!!
                }
            }
        }
    }

    private fun searchText(newText: String?) {
        // Null, empty or whitespace-only text hides the clear button and shows the hint; other
        // text is shown as entered.
        if (newText.isNullOrBlank()) {
            fragment.binding.clearSearch.visibility = View.GONE
            fragment.binding.searchHint.visibility = View.VISIBLE
        } else {
            fragment.binding.clearSearch.visibility = View.VISIBLE
            fragment.binding.searchHint.visibility = View.GONE
            fragment.binding.searchText.text = newText
        }

    }
}
