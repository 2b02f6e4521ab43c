/*
 * Binds a row that never takes part in the layout: bind ignores the field list and every listener
 * and only sets the root to GONE, which, unlike INVISIBLE, also gives up the row's space.
 */
package app.ticket.adapter

import android.view.View
import app.ticket.form.FormAdapter.FormFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldMoreClickListener
import app.ui.binding.RootOnlyBinding
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Row that is never shown: its root view is hidden on bind.
 */
class HiddenFieldViewHolder(val binding: RootOnlyBinding) :
    TicketFormViewHolder(binding.getRoot()) {
    override fun bind(
        formField: List<TicketFormField>,
        formFieldClickListener: FormFieldClickListener,
        formPhotoFieldClickListener: FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormPhotoFieldMoreClickListener
    ) {
        binding.getRoot().visibility = View.GONE
    }

}
