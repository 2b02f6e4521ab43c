/*
 * Reacts to a tapped ticket definition by opening the map screen in nav_host_fragment with the
 * definition id, as a string, under ticketDefinitionId, then showing the confirm button and hiding
 * the content layout.
 */
package app.ticket.ui

import com.cytatec.handoff.R
import android.view.View
import com.cytatec.handoff.models.ticket.TicketDefinition

class TicketDefinitionSelectListener(val fragment: TicketHomeFragment) : TicketDefinitionAdapter.DefinitionClickListener {
    override fun onDefinitionClick(definition: TicketDefinition) {
        val key = "ticketDefinitionId"
        fragment.getNavigationProvider().showMapFragment(hashMapOf<String, Any>(key to definition.id.toString()), R.id.nav_host_fragment)
        fragment.binding!!.confirmButton.visibility = View.VISIBLE
        fragment.binding!!.contentLayout.visibility = View.GONE
    }
}
