/*
 * Runs one reaction when an RxJava source completes, chosen by kind from nine branches. Kind 0
 * invokes payload as a no-argument callback, kinds 1 to 7 cast payload to a view model and signal
 * it through one of its observable fields, and any other kind treats payload as a
 * TicketNewRequestViewModel. Because payload is typed Any, a payload that does not match its kind
 * fails only when run executes, with a cast exception.
 */
package app.handlers

import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel
import com.cytatec.handoff.project.screens.ticket.TicketHomeViewModel
import com.cytatec.handoff.project.screens.ticket.location_picker.LocationPickerViewModel
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel

// Runs one of several completion actions, chosen by [kind]; [payload] is a view model or a callback.
class ViewModelEventRunnable(val payload: Any, val kind: Int) :
    Action {

    override fun run() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (() -> Unit)
                // Kind 0 lets a caller pass any lambda, such as { refresh() }, without needing a
                // view model.
                callback()
            }
            1 -> {
                val vm = payload as ProjectActivityDetailsViewModel
                vm.commentLiveData.value = Unit
            }
            2 -> {
                val vm = payload as ProjectTowerViewModel
                vm.refreshedEvent.value = Unit
            }
            3 -> {
                val vm = payload as ProjectChecklistViewModel
                // openSnagCount is read from the view model's couchbaseActivity at run time, so
                // the posted count is the one current when the source completes.
                vm.openSnagCount.postValue(vm.couchbaseActivity.openSnagCount)
            }
            4 -> {
                val vm = payload as ActivitySelectionViewModel
                vm.refreshLiveData.value = Unit
            }
            5 -> {
                val vm = payload as SnagDetailViewModel
                vm.deleteResult.value = Unit
            }
            6 -> {
                val vm = payload as TicketHomeViewModel
                vm.refreshLiveData.postValue(Unit)
            }
            7 -> {
                val vm = payload as LocationPickerViewModel
                vm.loadStarted.postValue(false)
            }
            else -> {
                val vm = payload as TicketNewRequestViewModel
                vm.discardRequested.postValue(Unit)
            }
        }
    }
}
