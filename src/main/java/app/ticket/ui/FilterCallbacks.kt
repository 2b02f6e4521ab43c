/*
 * Acts as one TicketHomeFragment callback whose work is chosen by kind: 0 sets the filter
 * adapter's read-only flag and redraws row 0, 1 applies a filter map to the view model, and other
 * kinds flag a loaded ticket as new and post its id.
 */
package app.ticket.ui

import com.cytatec.handoff.models.filter.FilterKey
import com.cytatec.handoff.models.filter.FilterValue

internal class FilterCallbacks(
    private val kind: Int,
    private val owner: TicketHomeFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                owner.mFilterAdapter.readOnly = arg as Boolean
                owner.mFilterAdapter.notifyItemChanged(0)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                owner.getTicketHomeViewModel().applyFilters(arg as MutableMap<FilterKey, List<FilterValue>>)
            }

            else -> {
                val viewModel = owner.getTicketHomeViewModel()
                // Takes the third underscore-separated part, so "a_b_42" gives "42"; the string
                // needs at least three parts.
                val ticketId = (arg as String).split("_")[2]
                // Flag the matching loaded ticket as new
                val ticket = viewModel.ticketsLiveData.value?.firstOrNull { it.id == ticketId }
                ticket?.isNew = true
                viewModel.openedTicketIdLiveData.postValue(ticketId)
            }
        }
    }
}
