/*
 * Receives the locations picked for a chip row and redraws the owner's chip group from them. A
 * non-empty pick becomes the field's value and yields one chip per location, each wired through
 * ActionClickHandler with code 5. An empty pick leaves the value untouched and shows a single
 * "Choose location" chip whose click reopens the picker through FieldClickHandler.
 */
package app.ticket.adapter

import app.agenda.callbacks.ActionClickHandler
import app.ticket.form.FormAdapter.FormFieldClickListener
import com.cytatec.handoff.models.cb.LocationItem
import com.cytatec.handoff.models.ticket.TicketFormField
import com.google.android.material.chip.Chip

class LocationsCallback(
    private val ticketFormField: TicketFormField,
    private val formFieldClickListener: FormFieldClickListener,
    private val owner: ChipFieldViewHolder
) : Function1<List<LocationItem>, Unit> {
    override fun invoke(locations: List<LocationItem>) {
        val context = owner.context
        val binding = owner.binding
        if (!locations.isEmpty()) {
            ticketFormField.value = locations //is now added to ticket field
            // Existing chips are removed before adding, so picking two locations after three
            // leaves exactly two chips.
            binding.chipGroup.removeAllViews()
            for (location in locations) {
                val locationChip = Chip(context)
                locationChip.setText(location.name)
                with(owner) {
                    locationChip.setDebouncedClickListener(
                        ActionClickHandler(
                            owner,
                            ticketFormField,
                            formFieldClickListener,
                            5
                        )
                    )
                }
                binding.chipGroup.addView(locationChip)
            }
        } else {
            val chip = Chip(context)
            chip.setText("Choose location")
            with(owner) { chip.setDebouncedClickListener(
                FieldClickHandler(
                    owner,
                    ticketFormField, formFieldClickListener,
                    1
                )
            ) }
            binding.chipGroup.removeAllViews()
            binding.chipGroup.addView(chip)
        }
    }
}
