/*
 * Forwards each FilteredView chosen through FilteredViewAdapter to selectView on the ticket home
 * fragment's view model.
 */
package app.ticket.ui

import com.cytatec.handoff.models.sort.FilteredView

class SortSelectionListener(private val ticketHomeFragment: TicketHomeFragment) :
   FilteredViewAdapter.Listener {
   override fun onSelected(filteredView: FilteredView) {
      ticketHomeFragment.getTicketHomeViewModel().selectView(filteredView)
   }
}
