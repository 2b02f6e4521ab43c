/*
 * Handles ticket-list callbacks by kind: 0 hides the container frame, and other kinds merge a
 * loaded ticket list into the fragment's adapter and update its isFirstLoad and isRefreshing
 * flags.
 */
package app.ticket.ui

import android.view.View
import app.ui.binding.EditorScreenBinding
import com.cytatec.handoff.models.ticket.Ticket

internal class TicketListCallbacks(
    private val kind: Int,
    private val owner: TicketHomeFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                (owner.binding as EditorScreenBinding).containerFrame.visibility = View.GONE
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = arg as List<Ticket>?
                if (owner.scrollPosition == 0 && list != null && list.size == 0) {
                    owner.isFirstLoad = false
                    owner.isRefreshing = true
                } else {
                    owner.isFirstLoad = false
                    val adapter = owner.mAdapter
                    val newTickets = list!!
                    if (newTickets.isNotEmpty()) {
                        val tickets = adapter.tickets
                        if (tickets.isNotEmpty()) {
                            // Append only tickets that are not shown yet
                            for (ticket in newTickets) {
                                // Deduplicates by id: shown [A, B] plus incoming [B, C] gives [A,
                                // B, C].
                                if (tickets.firstOrNull { it.id == ticket.id } == null) {
                                    tickets.add(ticket)
                                }
                            }
                        } else {
                            tickets.addAll(newTickets)
                        }
                        adapter.notifyDataSetChanged()
                    }
                    // An empty result at any scroll position also sets isRefreshing, matching the
                    // empty first-page case above.
                    if (newTickets.isEmpty()) {
                        owner.isRefreshing = true
                    }
                }
            }
        }
    }
}
