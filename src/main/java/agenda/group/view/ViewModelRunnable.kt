/*
 * Runs one fixed view-model action chosen by caseMethod and casts the BaseViewModel to the type
 * that case expects. Cases 0 to 4 each set one value on the grouped, tower, checklist details,
 * checklist or unit selection view model, and every other number targets SnagDetailViewModel. The
 * caller must pair the number with the matching view model, because a mismatch makes the cast
 * throw ClassCastException.
 */
package agenda.group.view

import app.base.BaseViewModel
import app.checklist.ChecklistTask
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import com.cytatec.handoff.project.screens.evretro.unit.UnitSelectionViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel

class ViewModelRunnable(
    private val viewModel: BaseViewModel,
    private val caseMethod: Int
) : ChecklistTask {
    override fun run() {
        when (caseMethod) {
            0 -> {
                val activityViewModel = viewModel as ProjectGroupedActivityViewModel
                activityViewModel.backEvent.setValue(Unit)
            }
            1 -> {
                val projectViewModel = viewModel as ProjectTowerViewModel
                projectViewModel.refreshedEvent.value = Unit
            }
            2 -> {
                val deletePhotoViewModel = viewModel as ProjectChecklistDetailsViewModel
                deletePhotoViewModel.dialogState.setValue(true)
            }
            3 -> {
                val actionViewModel = viewModel as ProjectChecklistViewModel
                actionViewModel.finished.setValue(Unit)
            }
            4 -> {
                val capturePhotoViewModel = viewModel as UnitSelectionViewModel
                capturePhotoViewModel.unitError.setValue(Unit)
            }
            else -> {
                val deleteSnagViewModel = viewModel as SnagDetailViewModel
                // changedVolume is set before actionResult, so anything reacting to the result
                // already sees it as true.
                deleteSnagViewModel.changedVolume = true
                deleteSnagViewModel.actionResult.setValue(Unit)
            }
        }
    }
}
