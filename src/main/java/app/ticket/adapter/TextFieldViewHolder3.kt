/*
 * Shows only the field's name as plain text for the row at this holder's adapter position. The
 * value, the required marker and all listeners are ignored.
 */
package app.ticket.adapter

import app.media.ResourceProvider
import app.ticket.form.FormAdapter
import app.ui.binding.TextOnlyBinding
import com.cytatec.handoff.models.ticket.TicketFormField

class TextFieldViewHolder3(
    private val binding: TextOnlyBinding,
    private val resourceProvider: ResourceProvider
) :
    TicketFormViewHolder(binding.root) {
    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener
    ) {
        binding.text.text = formFieldsList[absoluteAdapterPosition].name
    }

}
