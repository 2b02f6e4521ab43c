package app.callbacks2

import android.view.View
import app.ticket.details.OptionsDialogFragment
import app.ticket.details.PopupMenuAction
import app.ticket.details.TicketDetailsFragment

/**
 * Click listeners of the ticket screens, picked by kind: 12 the options sheet's done button (hands
 * the chosen option to its listener and closes the sheet), 13 the ticket details fab (opens the
 * attach menu, as the editor toolbar's media button does).
 */
class DispatchClickListener(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            12 -> {
                val sheet = owner as OptionsDialogFragment
                sheet.listener.onOptionsChosen(sheet.selectedValues)
                sheet.dismiss()
            }
            else -> PopupMenuAction(owner as TicketDetailsFragment).c()
        }
    }
}
