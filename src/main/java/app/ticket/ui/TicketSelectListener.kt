/*
 * Handles a tapped ticket. A ticket whose isNew is true is first passed to openTicket, and every
 * tap then opens the inspection screen with the ticket id and from set to module_home. A null id
 * throws.
 */
package app.ticket.ui

import app.callbacks.ActionListener
import com.cytatec.handoff.models.ticket.Ticket

class TicketSelectListener(val fragment: TicketHomeFragment) : TicketListAdapter.TicketClickListener {
    override fun onTicketClick(ticket: Ticket) {
        if (ticket.isNew == true)
            fragment.getTicketHomeViewModel().openTicket(ticket)
        ActionListener.ActionDefaults.showInspectionDefault(fragment.getNavigationProvider(), hashMapOf<String, Any>(
            "STEP_NAME" to "",
            "CATEGORY_TITLE" to "",
            "ticketId" to ticket.id!!,
            "from" to "module_home"
        ))
    }
}
