/*
 * Renders a multi-value location field as a row of chips. bind reads the field at the holder's
 * adapter position, labels it, and builds one chip per stored location, or a single "Choose
 * location" chip when the value is null or an empty list. Every chip, whatever its text, opens the
 * same picker through showLocationPicker, which hands the current locations and a
 * LocationsCallback to the form's click listener. A non-null value is always treated as a
 * List<String>.
 */
package app.ticket.adapter

import android.content.Context
import android.view.View
import app.ticket.form.FormAdapter
import app.ui.binding.ChipFieldBinding
import com.cytatec.handoff.models.ticket.TicketFormField
import com.google.android.material.chip.Chip

class ChipFieldViewHolder(
    val context: Context,
    val binding: ChipFieldBinding
) : TicketFormViewHolder(binding.root) {
    var lastClickTime = 0L

    // Ignores clicks that follow the previous accepted click within the interval
    fun Chip.setDebouncedClickListener(listener: (View) -> Any?) {
        val interval = 800L
        // This is captured by the listener lambda below, so each chip that calls this function
        // keeps its own last-accepted time.
        var previousClickTime = 0L
        setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            // For example, a click at 1000 ms is accepted. A click at 1500 ms gives 500 < 800 and
            // is dropped, and one at 1800 ms gives 800 and is accepted.
            if (currentTime - previousClickTime >= interval) {
                previousClickTime = currentTime
                listener(view)
            }
        }
    }

    override fun bind(
        formFieldsList: List<TicketFormField>,
        formFieldClickListener: FormAdapter.FormFieldClickListener,
        formPhotoFieldClickListener: FormAdapter.FormPhotoFieldClickListener,
        formPhotoFieldMoreClickListener: FormAdapter.FormPhotoFieldMoreClickListener
    ) {
        val field = formFieldsList[absoluteAdapterPosition]
        // Required fields get a trailing " *" marker on the label.
        val labelText = if (field.required) {
            "${field.name} *"
        } else {
            field.name
        }
        binding.label.text = labelText

        val chipGroup = binding.chipGroup
        val value = field.value

        // Every branch clears the group before adding chips, so a recycled holder does not keep
        // chips from the field it showed before.
        if (value != null) {
            if ((value as List<String>).isNotEmpty()) {
                // Show existing location chips
                chipGroup.removeAllViews()
                value.forEach { location ->
                    val chip = Chip(context).apply {
                        text = location
                        setDebouncedClickListener {
                            showLocationPicker(field, formFieldClickListener)
                        }
                    }
                    chipGroup.addView(chip)
                }
            } else {
                // Show default "Choose location" chip
                chipGroup.removeAllViews()
                val chip = Chip(context).apply {
                    text = "Choose location"
                    setDebouncedClickListener {
                        showLocationPicker(field, formFieldClickListener)
                    }
                }
                chipGroup.addView(chip)
            }
        } else {
            // Show default "Choose location" chip
            chipGroup.removeAllViews()
            val chip = Chip(context).apply {
                text = "Choose location"
                setDebouncedClickListener {
                    showLocationPicker(field, formFieldClickListener)
                }
            }
            chipGroup.addView(chip)
        }

        // Touches on the area around the chips
        binding.touchArea.setOnTouchListener(FieldTouchListener(field, formFieldClickListener, this))
    }

    fun showLocationPicker(
        field: TicketFormField,
        formFieldClickListener: FormAdapter.FormFieldClickListener
    ) {
        val value = field.value
        // A null or empty value is passed on as an empty list, so the picker always receives a
        // non-null list.
        val existing = if (value != null && (value as List<String>).isNotEmpty()) value else emptyList()
        formFieldClickListener.onMultiSelectChanged(existing, LocationsCallback(field, formFieldClickListener, this))
    }
}
