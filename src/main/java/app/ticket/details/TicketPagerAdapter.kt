/*
 * Backs a three-page ViewPager2, building a new TicketInfoFragment, AttachmentsFragment or
 * HistoryFragment for positions 0, 1 and 2.
 */
package app.ticket.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ticket.attachments.AttachmentsFragment
import app.tickets.history.TicketDetailsFragment as HistoryFragment
import taskui.TicketDetailsFragment as TicketInfoFragment

class TicketPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TicketInfoFragment()
            1 -> AttachmentsFragment()
            2 -> HistoryFragment()
            else -> TicketInfoFragment()
        }
    }
}
