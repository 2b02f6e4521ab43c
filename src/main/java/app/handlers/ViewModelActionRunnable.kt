/*
 * Dispatches an RxJava completion callback to one of five view-model reactions: kind selects a
 * branch and casts target to the view-model class that branch expects. A kind of 0 to 3 picks its
 * own branch, and any other value, negative ones included, falls into the splash branch. A target
 * of the wrong class for its kind makes the cast throw when run is called, not when the object is
 * constructed.
 */
package app.handlers

import io.reactivex.rxjava3.functions.Action
import app.base.BaseViewModel
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel

// Runs one of several view-model completion actions, chosen by [kind].
class ViewModelActionRunnable(val target: BaseViewModel, val kind: Int) :
    Action {

    override fun run() {
        when (kind) {
            0 -> {
                val vm = target as ProjectViewModel
                // The repository's close: the replicator starts (once) on the channels just set.
                vm.projectRepository.close()
            }
            1 -> {
                val vm = target as ProjectChecklistDetailsViewModel
                vm.dialogState.value = true
            }
            2 -> {
                val vm = target as ActivitySelectionViewModel
                vm.logScreenEvent("ACTIVITY_STATUS_DETAILS")
            }
            3 -> {
                val vm = target as LocationPickerViewModel
                vm.loadStarted.postValue(false)
            }
            else -> {
                val vm = target as OnBoardingSplashViewModel
                vm.handoffPref.isOfflineMode()
                // clearSession runs before routeNextScreen, so routing happens only after the
                // session is cleared.
                vm.repository.clearSession()
                vm.routeNextScreen()
            }
        }
    }
}
