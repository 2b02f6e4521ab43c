/*
 * Applies one of two snag updates chosen by kind. Kind 0 puts the given snag at every index whose
 * id matches and posts it as the selected snag, without rebuilding filters or counts; any other
 * kind adds a text comment made from the ticket-attached string and the tracker status.
 */
package app.jallalio.ui

import app.base.BaseViewModel
import app.checklist.ChecklistTask
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CommentAttachmentType
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.project.screens.activity_details.jallalio.ProjectJallaLioViewModel
import com.cytatec.handoff.project.screens.snagdetail.SnagDetailViewModel

class ViewModelUpdateTask(val owner: BaseViewModel, val payload: Any,
                           val kind: Int) : ChecklistTask {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = owner as ProjectJallaLioViewModel
                val snag = payload as Snag
                // update mutation
                var index = 0
                // The index grows for every item, so each set targets the element just visited.
                for (item in viewModel.allSnags) {
                    // replace the matching snag
                    if (item.id.equals(snag.id)) {
                        viewModel.allSnags.set(index, snag)
                    }
                    index++
                }

                // The snag is posted as selected even when no id in the list matched.
                viewModel.selectedSnag.postValue(snag)
            }

            else -> {
                // Needs a SnagDetailViewModel owner and a String payload, otherwise the casts
                // throw ClassCastException.
                val viewModel = owner as SnagDetailViewModel
                val trackerStatus = payload as String
                // post the tracker status as a text comment
                viewModel.addComment(viewModel.resourceProvider.getFormattedString(R.string.comment_attached_ticket, trackerStatus), "",
                    CommentAttachmentType.ATTACHMENT_TEXT.value)
            }
        }
    }

}
