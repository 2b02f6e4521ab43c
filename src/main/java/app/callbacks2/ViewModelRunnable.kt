/*
 * Signals one of six view models when run, with kind choosing the view model. Each kind casts the
 * held BaseViewModel to its expected type and sets one live value: Unit for events, and true for
 * the checklist dialog state. All kinds except the last set the value directly, so they must run
 * on the main thread. The ticket details kind posts its value and can run from any thread.
 */
package app.callbacks2

import app.base.BaseViewModel
import app.reactive.functions.ChecklistTask
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.form.FormViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel

class ViewModelRunnable(val viewModel: BaseViewModel, val kind: Int) : ChecklistTask {
    override fun run() {
        when (kind) {
            0 -> (viewModel as ProjectActivityDetailsViewModel).run { snagUpdateLiveData.value = Unit }
            1 -> (viewModel as ProjectTowerViewModel).run { refreshedEvent.value = Unit }
            2 -> (viewModel as ProjectChecklistDetailsViewModel).run { dialogState.value = true }
            3 -> (viewModel as FormViewModel).run { success.value = Unit }
            4 -> (viewModel as ActivitySelectionViewModel).run { refreshLiveData.value = Unit }
            else -> (viewModel as TicketDetailsViewModel).run { refreshEventLive.postValue(Unit) }
        }
    }
}
