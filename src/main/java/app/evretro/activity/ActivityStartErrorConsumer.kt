/*
 * Handles a failure from starting an activity by logging the throwable and sending a presence
 * event of false, then tries to build the activity locally for the selected unit; a built activity
 * either opens the start dialog or is routed, and a null result shows a toast.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.OptionsAllowed
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer

class ActivityStartErrorConsumer<T>(
    private val viewModel: ActivitySelectionViewModel,
    private val activityType: ActivityTypeModel
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        viewModel.logError(t as Throwable)
        viewModel.sendUnitActivityPresenceEvent(false)
        viewModel.createActivity(activityType, viewModel.selectedUnit).apply {
            if (this != null) {
                if (viewModel.selectedOperation == OptionsAllowed.START_ACTIVITY.value)
                    // LiveData.setValue is used here, so accept has to run on the main thread.
                    viewModel.dialogLiveData.value = Triple(this, activityType, false)
                else
                    viewModel.routeAssignedActivity(activityType, this, false)
            } else {
                viewModel.toastLiveData.postValue("Inspection Stage Missing. Please Contact Quarrystone Team")
            }
        }
    }

}
