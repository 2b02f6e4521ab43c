/*
 * Implements a one-argument callback whose mode selects what is done with the argument. Each
 * branch casts owner, items and listener to the types its mode needs. Mode 0 receives the date
 * text chosen in the picker and updates the field and the form's save state. Mode 1 posts a
 * TaskRunnable to the fragment's UI thread, mode 2 opens a task document, and any other mode shows
 * a location picker. The result is always Unit.
 */
package app.formfield

import android.view.View
import app.ticket.adapter.ChipFieldViewHolder
import app.ticket.form.FormAdapter
import app.ticketrequest.NewRequestFragment
import app.util2.TaskRunnable
import com.cytatec.handoff.models.cb.FormFieldConfig
import com.cytatec.handoff.models.ticket.TaskDocument
import com.cytatec.handoff.models.ticket.TicketFormField
import taskui.TaskDocumentAdapter
import ui.formfield.FormFieldAdapter

class FormFieldCallback : Function1<Any?, Any> {
    val owner: Any
    val items: Any
    val listener: Any
    val mode: Int

    constructor(
        owner: Any,
        items: Any,
        listener: Any,
        mode: Int
    ) {
        this.owner = owner
        this.items = items
        this.listener = listener
        this.mode = mode
    }


    override fun invoke(p1: Any?): Any {
        when(this.mode){
            0 -> {
                p1 as String
                this.owner as DateFieldViewHolder
                this.items as List<FormFieldConfig>
                this.listener as FormFieldAdapter.FormFieldClickListener

                val binding = this.owner.binding
                binding.editText.setText(p1)
                // The stored value is read back from the EditText rather than taken from p1, so it
                // matches exactly what is displayed.
                this.items[this.owner.absoluteAdapterPosition].newInputValue =
                    binding.editText.text.toString()
                // For example, with inputValue "A", picking "B" marks the field changed. Picking
                // "A" again clears the flag.
                this.items[this.owner.absoluteAdapterPosition].isValueChanged =
                    this.items[this.owner.absoluteAdapterPosition].inputValue!=this.items[this.owner.absoluteAdapterPosition].newInputValue
                // Saving is allowed only while no changed field exceeds its limit. The loop stops
                // at the first such field.
                var canSave = true
                for (field in this.items) {
                    if (field.isValueChanged && field.isLimitExceeded) {
                        canSave = false
                        break
                    }
                }
                this.listener.onEditingChanged(canSave)
            }
            1 -> {
                p1 as Map<String, Any?>?

                this.owner as NewRequestFragment
                this.items as Function1<Any?, Unit>
                this.listener as Map<String, Any>
                // When the fragment has no activity, the safe call skips posting and the map is
                // dropped.
                this.owner.activity?.runOnUiThread(TaskRunnable(11, this.items, this.listener))

            }
            2 -> {
                p1 as View?
                this.owner as TaskDocumentAdapter
                this.items as TaskDocumentAdapter.ViewHolder
                this.listener as TaskDocument
                this.items.absoluteAdapterPosition
                this.owner.listener.onTaskOpen(this.listener)
            }
            else -> {
                p1 as View
                this.owner as ChipFieldViewHolder
                this.items as TicketFormField
                this.listener as FormAdapter.FormFieldClickListener
                this.owner.showLocationPicker(this.items, this.listener)
            }
        }
        // The declared return type is Any, so Unit is returned explicitly in every mode.
        return Unit
    }

}
