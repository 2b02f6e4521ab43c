/*
 * Shows one form field as a dropdown that takes no typing. bind restores the stored value and hint
 * for the holder's current position, fills the choices only when the field is editable, and
 * attaches the text listener last.
 */
package app.ticket.adapter

import android.widget.ArrayAdapter
import app.callbacks.SwitchCallback
import app.media.ResourceProvider
import app.support.setTextChangeListener
import app.ticket.form.FormAdapter
import app.ui.binding.AutoCompleteInputBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Dropdown field view holder
 */
class DropdownViewHolder(
    val binding: AutoCompleteInputBinding,
    val resourceProvider: ResourceProvider,
) : TicketFormViewHolder(binding.root) {
    override fun bind(
        formField: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener,
    ) {
        // Recycled views keep the previous field's text, so it is cleared before the stored value
        // is applied.
        binding.textviewItem.setText("")
        // Input type 0 keeps the soft keyboard from typing into the field, so text comes from the
        // dropdown or the stored value.
        binding.textviewItem.inputType = 0
        // Get Name
        val name = formField[absoluteAdapterPosition].name
        // Required Indicator on Name
        val newName = if (formField[absoluteAdapterPosition].required) "$name *" else name
        // Required fields get a trailing asterisk; for example, a required "Priority" shows
        // "Priority *".
        binding.inputLayout.hint = newName
        if (formField[absoluteAdapterPosition].value != null) {
            binding.textviewItem.setText(formField[absoluteAdapterPosition].value.toString())
        }

        // Get Options
        val options = formField[absoluteAdapterPosition].options

        // Stays empty for read-only fields and when options is null, so the dropdown then offers
        // no choices.
        val selectOptions: MutableList<String> = mutableListOf()

        // If Readonly or not
        if (!formField[absoluteAdapterPosition].readOnly) {
            binding.inputLayout.isEnabled = true
            binding.root.alpha = 1f

            options?.forEach { n ->
                selectOptions.add(n)
            }
        } else {
            binding.inputLayout.isEnabled = false
            binding.root.alpha = 0.5f
        }

        val adapterItems = ArrayAdapter(
            binding.textviewItem.context,
            R.layout.my_android_item_dropdown,
            selectOptions
        )

        binding.textviewItem.setDropDownBackgroundResource(R.drawable.rounded_rectangle_dropdown_menu)

        binding.textviewItem.setAdapter(adapterItems)

        // Listener
        binding.textviewItem.setTextChangeListener(
            SwitchCallback(7, this, formField)
        )
    }
}
