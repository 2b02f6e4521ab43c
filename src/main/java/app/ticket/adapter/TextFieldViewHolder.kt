package app.ticket.adapter

import app.jallalio.ui.DispatchClickListener
import app.media.ResourceProvider
import app.ticket.form.FormAdapter
import app.ui.binding.EditFieldBinding
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Text field view holder
 */
class TextFieldViewHolder(
        val binding: EditFieldBinding,
        val resourceProvider: ResourceProvider
) : TicketFormViewHolder(binding.root) {
    override fun bind(
        formField: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    ) {
        // Cleared first because a recycled holder keeps the previous row's text.
        binding.editText.setText("")
        // Read-only rows cannot be tapped and are dimmed to half opacity.
        binding.editText.isEnabled = !formField[absoluteAdapterPosition].readOnly
        if (formField[absoluteAdapterPosition].readOnly) {
            binding.root.alpha = 0.5f
        } else {
            binding.root.alpha = 1f
        }

        // Values are picked, not typed
        binding.editText.inputType = 0
        // Set TextField Hint
        val name = formField[absoluteAdapterPosition].name
        val newName =
                if (formField[absoluteAdapterPosition].required) "$name *" else name
        // Set Text if not Null
        val condition =
                formField[absoluteAdapterPosition].value != null
        if (condition) {
            val value = formField[absoluteAdapterPosition].value
            // Only String values are shown. Other non-null types leave the field empty.
            if (value is String) {
                binding.editText.setText(value)
            }
        }
        // Add hint to text field
        binding.inputLayout.hint = newName
        // Listener
        // A tap picks the date and then the time (DispatchClickListener 8), starting from the
        // field's text.
        binding.editText.setOnClickListener(DispatchClickListener(this, formFieldClickListener, formField, 8))
    }
}
