/*
 * When run, lowers the snag count by the number of ids (three ids give -3) and removes those ids
 * from the snag filter.
 */
package app.checklist

import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import io.reactivex.rxjava3.functions.Action

class SnagRemovalTask(val viewModel: ProjectChecklistViewModel, val ids: List<String>) : Action {

    override fun run() {
        viewModel.projectRepository.updateSnagCount((-1 * ids.size))
        viewModel.updateSnagFilter(ids, false)
    }
}
