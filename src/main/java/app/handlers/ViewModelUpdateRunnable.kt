/*
 * Runs one view-model reaction when an RxJava source completes, chosen by kind among ten branches.
 * Kinds 0 to 8 have their own branch, and any other value, negative ones included, treats target
 * as a LocationPickerViewModel. Each branch casts target to one view-model class, so a target that
 * does not match its kind throws at run time. Most branches only set an observable field to a
 * fixed value (Unit, true or false), while kinds 2 and 7 copy data held by the view model.
 */
package app.handlers

import io.reactivex.rxjava3.functions.Action
import app.base.BaseViewModel
import com.cytatec.handoff.project.screens.ProjectViewModel
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.activity_details.progress.ProjectProgressViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel

// Runs one of several view-model completion actions, chosen by [kind].
class ViewModelUpdateRunnable(val target: BaseViewModel, val kind: Int) :
    Action {

    override fun run() {
        when (kind) {
            0 -> {
                val vm = target as ProjectViewModel
                vm.handoffPref.isOfflineMode()
                vm.projectLoaded.value = Unit
            }
            1 -> {
                val vm = target as ProjectActivityDetailsViewModel
                vm.snagUpdateLiveData.value = Unit
            }
            2 -> {
                val vm = target as ProjectProgressViewModel
                // progressTrack is read when run executes, so the track passed is the one on
                // couchbaseActivity at completion, not at subscription.
                vm.updateProgressTrack(vm.couchbaseActivity.progressTrack)
            }
            3 -> {
                val vm = target as ProjectTowerViewModel
                vm.refreshedEvent.value = Unit
            }
            4 -> {
                val vm = target as ProjectChecklistDetailsViewModel
                vm.dialogState.value = true
            }
            5 -> {
                val vm = target as ProjectChecklistViewModel
                vm.finished.value = Unit
            }
            6 -> {
                val vm = target as FormViewModel
                vm.success.value = Unit
            }
            7 -> {
                val vm = target as SnagDetailViewModel
                // comments are copied from currentSnag as it stands when the source completes.
                vm.comments.value = vm.currentSnag.comments
            }
            8 -> {
                val vm = target as TicketHomeViewModel
                vm.refreshLiveData.postValue(Unit)
            }
            else -> {
                val vm = target as LocationPickerViewModel
                vm.loadStarted.postValue(false)
            }
        }
    }
}
