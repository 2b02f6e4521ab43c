package app.sort

import android.view.View
import app.ticket.details.TabsAndOptionsHandler
import app.ticket.details.TicketDetailsFragment
import com.cytatec.handoff.models.ticket.OptionValues

/**
 * Kind 4: the ticket's priority row; opens the option picker on the priorities and hands the
 * chosen one to TabsAndOptionsHandler kind 1.
 */
class DelegatingClickListener(private val kind: Int, private val owner: Any, private val argument: Any) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        val fragment = owner as TicketDetailsFragment
        fragment.navigationProvider.showOptionPickerDialog(
            argument as ArrayList<OptionValues>,
            TabsAndOptionsHandler(fragment, 1)
        )
    }
}
