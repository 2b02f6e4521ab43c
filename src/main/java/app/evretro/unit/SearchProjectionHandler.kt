/*
 * Callback whose casePosition, fixed at construction, picks the action: 0 takes a
 * SearchProjection, 1 shows the progress bar, and any other value applies a filter map to the view
 * model.
 */
package app.evretro.unit

import android.view.View
import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.cb.SearchProjection
import app.rx.RxBindings

class SearchProjectionHandler(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when(casePosition) {
            0 -> { staticProjection(input)
                }
            1 -> { fragment.binding.progressBar.visibility = View.VISIBLE
                }

            else -> {  fragment.viewModel.applyFilters(input as MutableMap<FilterKey, List<FilterValue>>)}
        }
    }

    private fun staticProjection(filterMap: Any?) {
        val searchProjection = filterMap as SearchProjection
        val viewModel = fragment.viewModel
        // Each filter list is joined with joinToString's default ", " separator, so blocks A and B
        // post "A, B".
        viewModel.blockFilters.value = searchProjection.blockFilter.joinToString()
        viewModel.floorFilters.value = searchProjection.floorFilter.joinToString()

        // The units the projection finds (UnitFilterConsumer posts them).
        viewModel.fetchFilteredUnits(searchProjection)
    }

}
