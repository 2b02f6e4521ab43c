/*
 * Shows content sections for the selected tab. Position 1 shows tabOneContent, position 2 shows
 * both tabTwo views, and any other tab hides all three.
 */
package app.ticket.details

import android.view.View
import app.ui.binding.FragmentTicketDetailsBinding
import com.google.android.material.tabs.TabLayout

class TabSelectionHandler(private val owner: TicketDetailsFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab matches neither check, so every section is hidden.
        if (tab != null && tab.position == 1) {
            (owner.viewBinding as FragmentTicketDetailsBinding).tabOneContent.visibility = View.VISIBLE

        } else {
            (owner.viewBinding as FragmentTicketDetailsBinding).tabOneContent.visibility = View.GONE
        }

        if (tab != null && tab.position == 2) {
            (owner.viewBinding as FragmentTicketDetailsBinding).tabTwoFirst.visibility = View.VISIBLE
            (owner.viewBinding as FragmentTicketDetailsBinding).tabTwoSecond.visibility = View.VISIBLE

        } else {
            (owner.viewBinding as FragmentTicketDetailsBinding).tabTwoFirst.visibility = View.GONE
            (owner.viewBinding as FragmentTicketDetailsBinding).tabTwoSecond.visibility = View.GONE
        }
    }

    /**
     * Nothing is reset on unselect; the next onTabSelected call sets all three views.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
