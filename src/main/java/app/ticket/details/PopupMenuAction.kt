/*
 * Opens the ticket details popup menu from a toolbar callback and stores it on the owning
 * fragment.
 */
package app.ticket.details

import android.widget.PopupMenu
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import app.ui.binding.FragmentTicketDetailsBinding
import com.cytatec.handoff.R

class PopupMenuAction(private val owner: TicketDetailsFragment) : IAztecToolbarClickListener {

    override fun c(): Boolean {
        // Without a context nothing is shown, but c still returns true.
        if (owner.context != null) {
            // viewBinding must be a FragmentTicketDetailsBinding, or the cast throws.
            owner.popupMenu = PopupMenu(owner.context!!, (owner.viewBinding as FragmentTicketDetailsBinding).popupAnchor)

            owner.popupMenu?.inflate(R.menu.menu_ticket_details)
            owner.popupMenu?.setOnMenuItemClickListener(OptionsMenuItemListener(owner, 1))
            owner.popupMenu?.show()
        }
        return true
    }

    override fun b(format: ITextFormat) {
    }
}
