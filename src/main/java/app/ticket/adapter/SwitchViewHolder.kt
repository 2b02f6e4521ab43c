/*
 * Shows a boolean form field as a labelled switch whose state mirrors the field's value.
 */
package app.ticket.adapter

import app.ticket.form.FormAdapter
import app.ui.binding.SwitchRowBinding
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Switch field view holder
 */
class SwitchViewHolder(val binding: SwitchRowBinding) : TicketFormViewHolder(binding.root) {
    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    ) {
        // Detaching the old listener first keeps the resets below from writing into the previously
        // bound field.
        binding.toggleSwitch.setOnCheckedChangeListener(null)
        binding.toggleSwitch.isChecked = false

        val toggleSwitch = binding.toggleSwitch
        // Read-only fields are dimmed to half opacity and disabled; editable ones are restored,
        // since recycled views keep old settings.
        if (formFieldsList[absoluteAdapterPosition].readOnly) {
            binding.toggleSwitch.alpha = 0.5f
            binding.statusText.alpha = 0.5f
            toggleSwitch.isEnabled = false
        } else {
            binding.toggleSwitch.alpha = 1f
            binding.statusText.alpha = 1f
            toggleSwitch.isEnabled = true
        }
        // Set Name and Switch
        val name =
                if (formFieldsList[absoluteAdapterPosition].required) "${formFieldsList[absoluteAdapterPosition].name} *" else formFieldsList[absoluteAdapterPosition].name
        binding.statusText.text = name
        val condition =
                formFieldsList[absoluteAdapterPosition].value == null
        if (condition) {
            binding.toggleSwitch.isChecked = false
        } else {
            // Any non-null value must be a Boolean, otherwise the cast throws ClassCastException.
            binding.toggleSwitch.isChecked =
                    formFieldsList[absoluteAdapterPosition].value as Boolean
        }
        // Attached only after the stored state is shown, so binding itself records nothing.
        binding.toggleSwitch.setOnCheckedChangeListener(
            // Listeners
            SwitchCheckedListener(this, formFieldsList)
        )
    }
}
