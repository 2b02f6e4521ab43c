package app.jallalio.ui

import app.jallalio.functions.ResultConsumer
import app.rx.bind
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel

/**
 * The snags of the activity's snag filter, loaded (loadSnagFilters, kind 0): they become allSnags,
 * the filter options and counts are rebuilt from them and the filtered, sorted list is shown. Then
 * the checkpoint logs of their rows are read for the list's adapter (checkpointLogs: the logs, the
 * activity's auto-delegate flag, its current node; ActivityEventHandler kind 0 on a failure), and kept
 * as pendingOperations for the snag delete.
 */
class JallaLioConsumer2(
    private val viewModel: ProjectJallaLioViewModel,
    private val kind: Int
) : ResultConsumer {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        viewModel.allSnags = ArrayList(value as List<Snag>)
        viewModel.buildFilters(viewModel.allSnags)
        viewModel.updateCounts()
        viewModel.snags.value =
            viewModel.sortSnags(viewModel.sortingType, viewModel.filterSnags(viewModel.allSnags))
        val activity = viewModel.activity
        viewModel.projectRepository.saveProperties(activity.id, ArrayList(viewModel.allSnags.mapNotNull { it.rowId }.distinct()))
            .subscribeOn(viewModel.rxSchedulerProvider.io)
            .observeOn(viewModel.rxSchedulerProvider.mainThread)
            .doOnSuccess {
                // The delete (SnagActionRunner 0) trims or drops a deleted snag's checkpoint log from pendingOperations.
                viewModel.pendingOperations.apply { clear(); addAll(it) }
                viewModel.checkpointLogs.value = Triple(it, activity.isAutoDelegate.toBoolean(), activity.currentNode)
            }
            .doOnError(ActivityEventHandler(viewModel, activity, 0))
            .bind(viewModel.rxBinder)
    }
}
