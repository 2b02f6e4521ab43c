package app.callbacks2

import android.view.LayoutInflater
import android.view.View
import app.agenda.callbacks.ProjectAgendaFragment
import app.attachments.SnagDetailFragment
import app.databinding.ItemCategoryBinding
import app.history.FileHistoryFragment
import app.ticket.attachments.AttachmentsFragment
import app.ticket.ui.TicketHomeFragment
import app.ticketrequest.NewRequestFragment
import taskui.TicketDetailsFragment
import com.cytatec.handoff.models.cb.ActivitySubmitKind
import com.cytatec.handoff.models.cb.SnagStatus
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashActivity
import java.io.File

// Each kind selects one of the deferred callbacks sharing this class.
class DeferredAction(val target: Any, val kind: Int) : () -> Any {
    /**
     * Each kind expects one target type; a mismatched pair throws ClassCastException. Side-effect
     * branches end in Unit so every branch fits the Any result.
     */
    override fun invoke(): Any = when (kind) {
        0 -> (target as ActivityDetailsFragment).run { viewModel.submitUnit(ActivitySubmitKind.CERTIFY.value); Unit }
        1 -> (target as ProjectAgendaFragment).run { projectViewModel.isTaskMilestoneEvent = false; projectViewModel.milestoneEvent(); Unit }
        2 -> (target as SnagDetailFragment).run { viewModel.updateStatus(SnagStatus.HOLD.value); Unit }
        3 -> (target as TicketHomeFragment).run { projectViewModel.refreshPending = false; projectViewModel.refresh(); Unit }
        // Kinds 4 and 6 only return the host activity or parent fragment, and throw if the
        // fragment is not attached.
        4 -> (target as FileHistoryFragment).run { requireActivity() }
        // The upload's path slot takes the screen's searchQuery, as the screen's own upload action passes it.
        5 -> (target as NewRequestFragment).run { viewModel.uploadFile(File(mediaPath), null, searchQuery); Unit }
        6 -> (target as AttachmentsFragment).run { requireParentFragment() }
        // The new-ticket screen is the ticket details screen; it keeps no media type, so none is described.
        7 -> (target as TicketDetailsFragment).run { uploadFile(File(mediaPath), null, null); Unit }
        // Kind 8 inflates a new item binding from the view's context, attached to no parent.
        8 -> ItemCategoryBinding.inflate(LayoutInflater.from((target as View).context))
        else -> (target as OnBoardingSplashActivity).run { setProgressVisible(true); viewModel.routeNextScreen(); Unit }
    }
}
