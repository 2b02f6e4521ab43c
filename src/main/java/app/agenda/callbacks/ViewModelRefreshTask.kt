/*
 * Fires a one-shot signal on one of five view models when run as an RxJava Action, chosen by
 * branch number. Any branch other than 0 to 3 signals SnagDetailViewModel.
 */
package app.agenda.callbacks

import app.base.BaseViewModel
import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.cytatec.handoff.project.screens.checklist.Event
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel

class ViewModelRefreshTask(
    private val viewModel: BaseViewModel,
    private val branch: Int
) : Action {
    override fun run() {
        when (branch) {
            // LiveData notifies observers on every setValue, even when Unit equals the previous
            // value, so each run reaches them. setValue must be called on the main thread.
            0 -> (viewModel as ProjectAgendaViewModel).secondSortLiveData.value = Unit
            1 -> (viewModel as ProjectGroupedActivityViewModel).submitEvent.value = Unit
            // The saved submit completes the checklist screen (its result is published once).
            2 -> (viewModel as ProjectChecklistDetailsViewModel).completionEvent.value = Event(Unit)
            3 -> (viewModel as ActivitySelectionViewModel).refreshLiveData.value = Unit
            else -> (viewModel as SnagDetailViewModel).actionResult.value = Unit
        }
    }
}
