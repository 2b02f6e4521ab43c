/*
 * Connects infinite scrolling to the ticket home fragment: its isFirstLoad flag reports loading,
 * and each next page sets that flag, bumps scrollPosition and searches the current projection from
 * offset scrollPosition × 10, so position 3 asks from 30. No search is requested while the
 * projection is unset.
 */
package app.ticket.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.InfiniteScrollListener

class TicketPaginationListener(private val tickHomeFragment: TicketHomeFragment,
   layoutManager: RecyclerView.LayoutManager) : InfiniteScrollListener(layoutManager as LinearLayoutManager) {

   override fun isRefreshing(): Boolean {
      return tickHomeFragment.isRefreshing
   }

   override fun isLoading(): Boolean {
      return tickHomeFragment.isFirstLoad
   }

   override fun loadNextPage() {
      tickHomeFragment.apply {
         isFirstLoad = true
         scrollPosition += 1
         getTicketHomeViewModel().searchProjectionLiveData.value?.let{
            getTicketHomeViewModel().searchTickets(it, scrollPosition * 10)
         }
      }
   }
}
