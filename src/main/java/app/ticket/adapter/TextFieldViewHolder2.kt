/*
 * Binds a date row of the ticket form. The text box is cleared, enabled and dimmed according to
 * read-only, given the field name as hint, and filled only when the stored value is a String.
 * Typing is switched off, and the tap handler asks the form listener for a date, starting from the
 * current time.
 */
package app.ticket.adapter

import android.text.InputType
import app.media.ResourceProvider
import app.ticket.form.FormAdapter.FormFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldClickListener
import app.ticket.form.FormAdapter.FormPhotoFieldMoreClickListener
import app.ui.binding.EditInputBinding2
import com.cytatec.handoff.models.ticket.TicketFormField

class TextFieldViewHolder2(
    val binding: EditInputBinding2,
    val resourceProvider: ResourceProvider
) : TicketFormViewHolder(binding.root) {
    override fun bind(
        formField: List<TicketFormField>,
        formFieldClickListener: FormFieldClickListener,
        formPhotoFieldClickListener: FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormPhotoFieldMoreClickListener
    ) {


        binding.editText.setText("")

        binding.editText.isEnabled = !formField[absoluteAdapterPosition].readOnly

        if (formField[absoluteAdapterPosition].readOnly) {
            binding.root.alpha = 0.5f
        } else {
            binding.root.alpha = 1f
        }

        // TYPE_NULL keeps the soft keyboard from opening on this field.
        binding.editText.inputType = InputType.TYPE_NULL

        val name = if (formField[absoluteAdapterPosition].required) {
            "${formField[absoluteAdapterPosition].name} *"
        } else {
            formField[absoluteAdapterPosition].name
        }

        binding.inputLayout.hint = name

        // Values of any other type, such as a number, leave the box empty after the reset above.
        if (formField[absoluteAdapterPosition].value is String) {
            binding.editText.setText(formField[absoluteAdapterPosition].value as String?)
        }

        // A tap picks the date; the picked date is stored on the field (TimeSelectedCallback).
        binding.editText.setOnClickListener { formFieldClickListener.onDatePicked(System.currentTimeMillis(), TimeSelectedCallback(this, formField)) }
    }

}
