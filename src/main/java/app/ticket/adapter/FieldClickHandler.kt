/*
 * Click action for a chip row, typed as a Kotlin function from View to Unit so it can be passed
 * where a click lambda is expected; whatever kind it is given, invoking it opens the owner's
 * location picker for the field.
 */
package app.ticket.adapter

import android.view.View
import app.ticket.form.FormAdapter.FormFieldClickListener
import com.cytatec.handoff.models.ticket.TicketFormField

class FieldClickHandler(
    private val owner: ChipFieldViewHolder,
    private val ticketFormField: TicketFormField,
    private val formFieldClickListener: FormFieldClickListener,
    private val kind: Int
) : Function1<View?, Unit?> {
    override fun invoke(view: View?): Unit? {
        when (kind) {
            0 -> {
                owner.showLocationPicker(ticketFormField, formFieldClickListener)
            }
            else -> {
                owner.showLocationPicker(ticketFormField, formFieldClickListener)
            }
        }
        return Unit
    }
}
