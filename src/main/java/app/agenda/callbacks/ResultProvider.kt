/*
 * Runs one of several screen actions on an owner cast to the class that kind expects. The actions
 * reset the agenda search and screen mode, submit a checklist for handover, move a snag to review,
 * or compute the collapsed text of a ViewMoreTextView, which is the only branch that returns
 * something other than Unit.
 */
package app.agenda.callbacks

import androidx.core.view.isVisible
import app.attachments.SnagDetailFragment
import app.checklist.ChecklistDetailFragment
import com.cytatec.handoff.custom.ViewMoreTextView
import com.cytatec.handoff.models.cb.ActivitySubmitKind
import com.cytatec.handoff.models.cb.SnagStatus

class ResultProvider(val owner: Any, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val the: ProjectAgendaFragment = owner as ProjectAgendaFragment
                the.apply {
                    binding.apply {
                        searchEdit.setText("")
                        titleText.isVisible = false
                    }
                    agendaViewModel.apply {
                        projectRepository.setPageSize(0)
                        switchScreenMode(assignedToMe)
                    }
                }
                Unit
            }
            1 -> {
                val the: ChecklistDetailFragment = owner as ChecklistDetailFragment
                the.viewModel.submitDefaults(action = ActivitySubmitKind.HANDOVER.value)
                Unit
            }
            2 -> {
                val the: SnagDetailFragment = owner as SnagDetailFragment
                the.viewModel.updateStatus(newStatus = SnagStatus.FOR_REVIEW.value)
                Unit
            }
            else -> {
                val the: ViewMoreTextView = owner as ViewMoreTextView
                // Keeps the end offset of the last laid-out line among the first collapsedMaxLines
                // lines. With collapsedMaxLines 3 and line ends 40, 85 and 120, the result is
                // fullText.substring(0, 120). A line whose lookup throws or ends at 0 is skipped,
                // and the previous offset is kept.
                var lastCharIndex = 0
                val end: Int = the.collapsedMaxLines!!
                for (i in 0 until end) {
                    try {
                        if (the.layout.getLineEnd(i) != 0) {
                            lastCharIndex = the.layout.getLineEnd(i)
                        }
                    } catch (e: Exception) {
                    }
                }
                the.fullText?.substring(0, lastCharIndex)!!
            }
        }
    }
}
