/*
 * Defines the one bind method that every form row holder implements; it receives the full field
 * list plus three listeners and picks its own field by position.
 */
package app.ticket.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ticket.form.FormAdapter
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Base class for all ViewHolders
 */
abstract class TicketFormViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        formFields: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener
    )
}
