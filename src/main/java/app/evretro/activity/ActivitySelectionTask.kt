/*
 * When run, queries the grouped activity units for the selected node and one activity type on the
 * io scheduler and handles the outcome on the ui scheduler. Success goes to
 * SubmittedActivityConsumer with the row position, errors go to the view model's error consumer,
 * and the subscription is bound to rxBinder.
 */
package app.evretro.activity

import app.rx.bindSingle
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel

/**
 * Creates the activity of the given type for the selected unit and hands the
 * result on to [SubmittedActivityConsumer].
 */
internal class ActivitySelectionTask(
    private val position: Int,
    private val activityTypeModel: ActivityTypeModel,
    private val viewModel: ActivitySelectionViewModel,
) : Runnable {

    override fun run() {

        // Each id list holds a single element, so the query covers exactly one node and one type.
        viewModel.projectRepository.getGroupedActivityUnits(
            listOf(viewModel.selectedNodeId),
            listOf(activityTypeModel.id),
            false
        ).subscribeOn(viewModel.rxSchedulerProvider.io()).observeOn(viewModel.rxSchedulerProvider.ui())
            .doOnSuccess(SubmittedActivityConsumer(position, activityTypeModel, viewModel))
            .doOnError(viewModel.completableConsumerError).bindSingle(viewModel.rxBinder)
    }

}
