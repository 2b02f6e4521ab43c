/*
 * Takes a loaded activity for the checklist details view model, copies its state into the view
 * model's flags and LiveData, then requests the activity's unit. The unit result goes to
 * ActionResultConsumer kind 0 with the checklist id as key, which then requests form configs, so
 * the two consumers form one chain.
 */
package app.checklist

import app.checklist.DetailsErrorMessageConsumer as ModelErrorCallback
import app.checklist.DetailsDataConsumer as OptionClickListener
import app.handlers.ViewModelActionRunnable
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

class ChecklistDetailsConsumer<T>(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val skipProgress: Boolean,
    private val checklistId: String
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val activity = t as CouchbaseActivity
        viewModel.couchbaseActivity = activity
        // loading is true only for a submitTag of "submitted", ignoring case; ready needs an exact
        // "multi-check" map and no current user.
        viewModel.loading.setValue(viewModel.couchbaseActivity.submitTag.equals("submitted", true))
        viewModel.ready.setValue(viewModel.couchbaseActivity.currentActionMap
                .equals("multi-check", true) and viewModel.couchbaseActivity.currentUserId.isEmpty())
        // the logic name is a list of flags separated by "_"
        for (flag in viewModel.activeAction?.split("_").orEmpty()) {
            // Unknown flags are ignored and a null activeAction yields no flags; e.g.
            // "PHOTO_REJECT" sets submitInProgress and fires refreshEvent.
            when (flag) {
                "PHOTO" -> viewModel.submitInProgress = true

                "REASON" -> viewModel.snagMode = true

                "REJECT" -> viewModel.refreshEvent.setValue(Unit)
            }
        }

        if (!skipProgress) {
            viewModel.loadFormDetails(activity.formData)
            var progressPercentage = 0f
            // Progress shows only when the config action is exactly "read_only" (case-sensitive)
            // and history exists. readOnly is then continueBtn and below 100: continueBtn true at
            // 60 gives readOnly true and Pair(true, 60f). Otherwise Pair(false, 0f) is sent and
            // readOnly is unchanged.
            viewModel.submitProgress.setValue(
                if (viewModel.couchbaseActivity.progressTrack != null && viewModel.couchbaseActivity.progressTrack?.activityProgressConfig != null && viewModel.couchbaseActivity.progressTrack?.activityProgressConfig?.action.equals(
                        "read_only"
                    ) && viewModel.couchbaseActivity.progressTrack?.progressHistory != null
                ) {
                    progressPercentage =
                        viewModel.couchbaseActivity.progressTrack?.progressHistory?.totalProgress?.actualValue
                            ?: 0f
                    viewModel.readOnly = (viewModel.couchbaseActivity.progressTrack
                        ?.activityProgressConfig?.continueBtn ?: false) && (progressPercentage < 100)
                    Pair(true, progressPercentage)
                } else {
                    Pair(false, progressPercentage)
                }
            )
        }

        // The batch size comes from the snag filter count and is set before the unit request
        // starts.
        viewModel.projectRepository.setBatchSize(activity.snagFilterIds.size)
        val scheduled = viewModel.projectRepository.getUnit(activity.unitId)
            .subscribeOn(viewModel.rxSchedulerProvider.getIo())
            .observeOn(viewModel.rxSchedulerProvider.getMainThread())
        RxBindings.bindSingle(
            SingleDoFinally(
                SingleDoOnError(
                    SingleDoOnSuccess(
                        SingleDoOnSubscribe(scheduled, ModelErrorCallback(viewModel, 1)),
                        ActionResultConsumer(viewModel, checklistId, 0)
                    ),
                    OptionClickListener(viewModel, 1)
                ),
                ViewModelActionRunnable(viewModel, 1)
            ),
            viewModel.rxBinder
        )
    }
}
