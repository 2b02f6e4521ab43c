package app.evretro.unit

import android.view.View
import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.cb.SearchProjection
import app.rx.RxBindings

/**
 * The input type depends on casePosition. 0 expects a SearchProjection, 1 ignores input and shows
 * progress, and any other value expects a filter map.
 */
class SearchProjectionHandler(
    private val fragment: UnitSelectionFragment,
    private val casePosition: Int
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when(casePosition) {
            0 -> { staticProjection(input)
                }
            1 -> { fragment.binding.progress.visibility = View.VISIBLE
                }

            else -> {  fragment.viewModel.applyFilters(input as Map<String, String>)}
        }
    }

    private fun staticProjection(filterMap: Any?) {
        val searchProjection = filterMap as SearchProjection
        val viewModel = fragment.viewModel
        // joinToString uses ", ", so blocks A and B show as "A, B".
        viewModel.blockFilters.value = searchProjection.blockFilter.joinToString()
        viewModel.floorFilters.value = searchProjection.floorFilter.joinToString()

        // toList snapshots both collections, so the fetch works on fixed lists.
        val unitTypeList = viewModel.unitTypes.toList()

        val selectedUnitsResponse = viewModel.unitsByType.toList()
        val requestForInspection = viewModel.selectedTitle?.equals(OptionsAllowed.REQUEST_FOR_INSPECTION.value) == true
        // The fetch is subscribed on the io scheduler, and map, flatMap and the callbacks follow
        // on the ui scheduler. Subscription is left to RxBindings with the view model's binder.
        viewModel.repository.fetchUnits(unitTypeList, selectedUnitsResponse, searchProjection, requestForInspection).subscribeOn(viewModel.rxSchedulerProvider.io()).
        observeOn(viewModel.rxSchedulerProvider.ui()).map { data ->
            viewModel.processUnitTypes(data)
        }.flatMap { unitTypes ->
            viewModel.prefetchProjectImages(searchProjection,  viewModel.currentProjection.query, unitTypes)
        }.doOnSuccess { pair ->
            viewModel.onProjectsPrefetched(pair)
        }.doOnError { error ->
            viewModel.handleError(error)
        }.apply { RxBindings.bindFlowable(this, viewModel.rxBinder) }
    }

}
