/*
 * Adapts a one-argument callback to one of two actions chosen by index, casting the constructor's
 * untyped owner, type and callback to what that action needs. For index 0, type is the file key
 * passed to renameFile, and the caller's callback is wrapped in ValueActionAdapter kind 2.
 */
package app.ticketrequest

import android.view.View
import app.form.ValueActionAdapter
import app.ticket.form.FormAdapter.FormFieldClickListener
import app.ticket.adapter.ChipFieldViewHolder
import com.cytatec.handoff.models.ticket.TicketFormField

// index 0 renames a file of the new request form, any other index opens the location picker of a chip field
class ActionHandler(private val owner: Any,private val type: Any,private val callback: Any,private val index: Int) :
    (Any?) -> Unit {
    override operator fun invoke(it: Any?) {
        when (index) {
            0 -> {
                // This cast throws ClassCastException unless the argument is a String, so index 0
                // may only be given the entered text.
                it as String
                (owner as NewRequestFragment).viewModel.renameFile(
                    type as String,
                    it,
                    callback = ValueActionAdapter(2, callback as (Any?) -> Unit)
                )
            }
            else -> {
                // The View is only checked by the cast and is not passed on; the chip field's
                // location picker gets just the field and its listener.
                it as View
                (owner as ChipFieldViewHolder).showLocationPicker(
                    type as TicketFormField,
                    callback as FormFieldClickListener
                )
            }
        }
    }
}
