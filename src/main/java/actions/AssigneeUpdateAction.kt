package actions

import com.cytatec.handoff.models.ticket.Ticket
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

/**
 * The ticket details' assignee change on the stored ticket (DetailsCallbackHandler kind 3): the
 * stored copy gets [userId] as its one assignee and is saved, as the view model's core-field edit
 * does for "assignee".
 */
class AssigneeUpdateAction(
    private val kind: Int,
    private val userId: String,
    private val viewModel: TicketDetailsViewModel,
) : Function<Ticket, Completable> {
    override fun apply(ticket: Ticket): Completable {
        ticket.assignee = arrayListOf(userId)
        return viewModel.projectRepository.saveTicket(ticket)
    }
}
