/*
 * Copies the user's toggle into the form field at the holder's current position.
 */
package app.ticket.adapter

import android.widget.CompoundButton
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Stores the switch state in the bound form field
 */
class SwitchCheckedListener(
    val viewHolder: SwitchViewHolder,
    val formFields: List<TicketFormField>,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        viewHolder.binding.toggleSwitch.isChecked = isChecked
        // The position is read at the time of the change, so the holder must still be bound to a
        // row.
        formFields[viewHolder.absoluteAdapterPosition].value = isChecked
    }
}
