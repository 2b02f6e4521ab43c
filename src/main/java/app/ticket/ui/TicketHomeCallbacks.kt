/*
 * Handles the ticket home screen's sort and filter bar: sort opens the sort dialog with the view
 * model's options, assign-to-me clears the search box and reinitializes the view model, and a
 * filter chip drops its value before the filters are reapplied.
 */
package app.ticket.ui

import com.cytatec.handoff.models.filter.FilterValue
import com.cytatec.handoff.models.ticket.AppliedFilter
import app.ui.binding.EditorScreenBinding

class TicketHomeCallbacks(private val tickHomeFragment: TicketHomeFragment) :
   AppliedSortFilterAdapter.Listener {
   override fun onSortClicked() {
      tickHomeFragment.getNavigationProvider().showSortDialog(
         true,
         tickHomeFragment.getTicketHomeViewModel().sortOptions,
         SearchCallbacks(2, tickHomeFragment)
      )
   }

   override fun onAssignToMeChanged(isAssignedToMe: Boolean) {
      tickHomeFragment.binding.run {
         (this as EditorScreenBinding).searchInput.setText("")
         tickHomeFragment.getTicketHomeViewModel().initialize(isAssignedToMe)
      }
   }

   override fun onFilterClicked(filter: AppliedFilter) {
      tickHomeFragment.getTicketHomeViewModel().apply {
         // The chip's title names the filter key and its subtitle names one value under that key.
         val keyTitle =
            appliedFilters.keys.firstOrNull { it.keyTitle == filter.title }

         keyTitle?.let {
            appliedFilters[it]?.let { values ->
               if (values.size > 1) {
                  val modifiedValues = appliedFilters[it]?.toMutableList() ?: ArrayList<FilterValue>()
                  val toBeRemoved =
                     modifiedValues.firstOrNull { it.title == filter.subTitle }
                  modifiedValues.remove(toBeRemoved)
                  appliedFilters[keyTitle] = modifiedValues

               } else {
                  appliedFilters.remove(it, values)
               }
            }
         }

         // Runs even when no key matched, reapplying the unchanged filters.
         applyFilters(appliedFilters)
      }
   }
}
