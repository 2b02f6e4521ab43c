/*
 * Handles ticket callbacks by kind: 0 opens the inspection screen for a clicked ticket, and other
 * kinds redraw the adapter row whose ticket id matches the given string.
 */
package app.ticket.ui

import app.callbacks.ActionListener
import com.cytatec.handoff.models.ticket.Ticket

internal class TicketClickCallbacks(
    private val kind: Int,
    private val owner: TicketHomeFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val ticket = arg as Ticket
                val args = HashMap<String, Any>()
                args["ticketId"] = ticket.id!!
                args["from"] = "module_home"
                // openTicket runs only when isNew is exactly true; a null or false value skips it.
                if (ticket.isNew == true) {
                    owner.getTicketHomeViewModel().openTicket(ticket)
                }
                ActionListener.ActionDefaults.showInspectionDefault(owner.getNavigationProvider(), args)
            }

            else -> {
                val ticketId = arg as String
                val adapter = owner.mAdapter
                // Only the first row with a matching id is redrawn; if no row matches, nothing is
                // redrawn.
                for ((index, ticket) in adapter.tickets.withIndex()) {
                    if (ticketId == ticket.id) {
                        adapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
    }
}
