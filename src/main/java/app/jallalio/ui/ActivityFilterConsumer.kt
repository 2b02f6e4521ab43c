package app.jallalio.ui

import B6.d_2
import K6.e_2
import K6.g
import V6.n_2
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

/**
 * Handles the [CouchbaseActivity] loaded for the snag list. An activity with snag filters is
 * stored on [jallaLioViewModel]; without a [snagId] its filters are loaded, otherwise a request
 * for [snagId] is started and, when [isSnagUpdated] is set, that snag is dropped from the list.
 */
class ActivityFilterConsumer<T>(
    val jallaLioViewModel: ProjectJallaLioViewModel,
    val snagId: String,
    val isSnagUpdated: Boolean,
    val removeSnag: Boolean,
) : d_2<T> {

    override fun accept(value: T) {
        // The value must be a CouchbaseActivity; any other type throws ClassCastException here.
        val activity = value as CouchbaseActivity

        // With no snag filter ids the activity is not stored on the view model; only removeSnag
        // then changes the UI state.
        if (activity.snagFilterIds.isNotEmpty()) {
            jallaLioViewModel.activity = activity

            if (snagId.isEmpty()) {
                ProjectJallaLioViewModel.loadSnagFilters(jallaLioViewModel, activity)
            } else {
                val source = jallaLioViewModel.projectRepository.getSnag(snagId)
                    .subscribeOn(jallaLioViewModel.rxSchedulerProvider.preferences)
                    .observeOn(jallaLioViewModel.rxSchedulerProvider.apiClient)
                RxBindings.bindSingle(
                    e_2(g(source, d_2 { ViewModelUpdateTask(jallaLioViewModel, it, 0).run() }), ErrorConsumer2),
                    jallaLioViewModel.rxBinder,
                )

                if (isSnagUpdated) {
                    // find stops at the first snag with this id, so at most one entry is removed.
                    val snag = jallaLioViewModel.allSnags.find { it.id == snagId }

                    // Drop the updated snag from the list and refresh filters and counts
                    if (snag != null) {
                        jallaLioViewModel.allSnags.remove(snag)
                        // Filters and counts are rebuilt after the removal so they no longer
                        // include the dropped snag.
                        jallaLioViewModel.buildFilters(jallaLioViewModel.allSnags)
                        jallaLioViewModel.updateCounts()
                        jallaLioViewModel.statusMessage.postValue(snagId)
                    }
                }
            }
        } else if (removeSnag) {
            jallaLioViewModel.uiState.value = n_2
        }
    }
}
