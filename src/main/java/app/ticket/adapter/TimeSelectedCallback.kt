/*
 * Writes a picked value into the row's text and into the bound form field, storing the display
 * text and its ISO form side by side.
 */
package app.ticket.adapter

import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Callback that stores the picked selection in the form field
 */
class TimeSelectedCallback(
        val owner: TextFieldViewHolder2,
        val formFields: List<TicketFormField>
) : Function2<String, String, Unit> {
    override fun invoke(afterSelection: String, afterSelectionISO: String) {
        owner.binding.editText.setText(afterSelection)
        formFields[owner.absoluteAdapterPosition].value = afterSelection
        formFields[owner.absoluteAdapterPosition].dateTimeISO = afterSelectionISO
    }
}
