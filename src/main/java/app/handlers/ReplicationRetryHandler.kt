/*
 * Rx error consumer for replication: it can show the empty state, then re-requests ticket changes
 * once for each distinct activity, and then logs the error. Each request is added to rxBinder,
 * runs on io and is observed on main, with ObserverCallback for results and UserResponseHandler
 * kind 1, which only logs, for errors.
 */
package app.handlers

import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.functions.Consumer

class ReplicationRetryHandler<T>(val showLoading: Boolean, val viewModel: ProjectViewModel,
   activityIds: ArrayList<String>) : Consumer<Any> {

    val activityIds: List<String> = activityIds

    override fun accept(throwable: Any) {
        val error = throwable as Throwable
        if (showLoading) {
            viewModel.showEmptyState.setValue(true)
        }

        activityIds.distinct().forEach {
            // Only the segment after the first "_activity_" is sent, so "p_activity_42" gives
            // "42", and an id without the marker is skipped.
            val strSplited = it.split("_activity_")
            if (strSplited.size > 1) {
                val schedulers = viewModel.rxSchedulerProvider
                // The batch sync call for this one activity.
                viewModel.rxBinder.add(viewModel.projectRepository.getTicketChanges(listOf(strSplited[1])).subscribeOn(schedulers.io())
                    .observeOn(schedulers.main)
                    .subscribe(ObserverCallback(), UserResponseHandler(viewModel, 1)))
            }
        }

        viewModel.logError(error)
    }
}
