package app.jallalio.ui

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess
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
) : Consumer<T> {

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
                    .subscribeOn(jallaLioViewModel.rxSchedulerProvider.io)
                    .observeOn(jallaLioViewModel.rxSchedulerProvider.mainThread)
                RxBindings.bindSingle(
                    SingleDoOnError(SingleDoOnSuccess(source, Consumer { ViewModelUpdateTask(jallaLioViewModel, it, 0).run() }), ErrorConsumer2),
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
            jallaLioViewModel.uiState.value = Unit
        }
    }
}
