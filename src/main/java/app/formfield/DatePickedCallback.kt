/*
 * Runs once a date has been chosen. It asks the click listener for a time, starting from the given
 * hour and minute, and passes the picked date on to a TimePickedCallback.
 */
package app.formfield

import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class DatePickedCallback(
    val clickListener: FormFieldAdapter.FormFieldClickListener,
    val hourOfDay: Int,
    val min: Int,
    val holder: TextFormFieldViewHolder,
    val formFields: MutableList<FormFieldConfig>,
) : (String) -> Unit {
    override fun invoke(pickedDate: String) {
        clickListener.onTimePicked(
            hourOfDay,
            min,
            TimePickedCallback(holder, pickedDate, formFields, clickListener)
        )
    }
}
