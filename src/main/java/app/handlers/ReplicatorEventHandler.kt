/*
 * Receives ReplicatorEvent values as an RxJava Consumer and turns each into ProjectViewModel
 * state: a status label, a sync progress string, an empty-list signal, a notification fetch,
 * selection handling or an error category. searchQuery and isEmptyList are updated through
 * postValue, which may be called from any thread. replicationStatus and errorState are assigned
 * directly.
 */
package app.handlers

import com.cytatec.handoff.R
import com.cytatec.handoff.models.ReplicatorEvent
import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.functions.Consumer

// Mirrors replication progress and connection state into the project screen's live data.
class ReplicatorEventHandler<T>(val viewModel: ProjectViewModel) : Consumer<ReplicatorEvent> {
    /**
     * Events not matched below change nothing; every branch except ChangedDocument and
     * ReplicatorError replaces the status label and keeps isNetworkConnected as the second value.
     */
    override fun accept(state: ReplicatorEvent) {
        if (state is ReplicatorEvent.ShowProgress) {
            viewModel.replicationStatus.value = Pair("Online", viewModel.isNetworkConnected)
            // Progress goes to searchQuery through sync_progress_format with both counts as
            // strings; for example, completed 40 and total 120 fill the format with "40" and
            // "120".
            viewModel.searchQuery.postValue(
                viewModel.resourceProvider.getFormattedString(
                    R.string.sync_progress_format,
                    *arrayOf(
                        java.lang.String.valueOf(state.completed),
                        java.lang.String.valueOf(state.total)
                    )
                )
            )
            state.completed
            state.total
        } else if (state is ReplicatorEvent.IdleStateTimerOverDone) {
            viewModel.replicationStatus.value = Pair("Online", viewModel.isNetworkConnected)
            // The empty-list signal is posted only while no request is pending;
            // IdleStateTimerOverDone and ReplicatorDone are handled identically.
            if (!viewModel.isRequestPending) {
                viewModel.isEmptyList.postValue(true)
            }
        } else if (state is ReplicatorEvent.ReplicatorDone) {
            viewModel.replicationStatus.value = Pair("Online", viewModel.isNetworkConnected)
            if (!viewModel.isRequestPending) {
                viewModel.isEmptyList.postValue(true)
            }
        } else if (state is ReplicatorEvent.ReplicatorOffline) {
            viewModel.replicationStatus.value = Pair("Offline", viewModel.isNetworkConnected)
        } else if (state is ReplicatorEvent.ReplicatorStopped) {
            viewModel.replicationStatus.value = Pair("Stopped", viewModel.isNetworkConnected)
        } else if (state is ReplicatorEvent.AuthorizationRequired) {
            viewModel.replicationStatus.value = Pair("Unauthorized", viewModel.isNetworkConnected)
            // After the Unauthorized label is set, a notification fetch is started through
            // fetchNotificationsOnce.
            viewModel.fetchNotificationsOnce()
        } else if (state is ReplicatorEvent.ChangedDocument) {
            // Changed document ids are applied, with false, only while a request is pending; the
            // status label is left unchanged.
            if (viewModel.isRequestPending) {
                viewModel.handleSelectedItems(state.ids, false)
                java.lang.String.valueOf(state.ids)
            }
        } else if (state is ReplicatorEvent.ReplicatorConnecting) {
            viewModel.replicationStatus.value = Pair("Connecting", viewModel.isNetworkConnected)
        } else if (state is ReplicatorEvent.ReplicatorError) {
            // The three known error names are copied into errorState as they are, and any other
            // name becomes "Other". replicationStatus is not touched for errors, and the throwable
            // is not stored.
            when (state.state) {
                "OfflineNetworkError" -> {
                    viewModel.errorState.value = "OfflineNetworkError"
                    state.throwable.message
                }

                "ServerError" -> {
                    viewModel.errorState.value = "ServerError"
                    state.throwable.message
                }

                "UnstableNetworkError" -> {
                    viewModel.errorState.value = "UnstableNetworkError"
                    state.throwable.message
                }

                else -> {
                    viewModel.errorState.value = "Other"
                    state.throwable.message
                }
            }
        }
    }
}
