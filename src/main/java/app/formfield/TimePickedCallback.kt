/*
 * Formats the picked hour and minute as 12-hour text and writes "<date> :: <time>" into the field,
 * which is the format that FormFieldClickHandler type 0 parses back. It then records the new value
 * on the field, marks whether it changed and updates whether editing is allowed.
 */
package app.formfield

import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class TimePickedCallback(
    val holder: TextFormFieldViewHolder,
    val pickedDate: String,
    val formFields: MutableList<FormFieldConfig>,
    val clickListener: FormFieldAdapter.FormFieldClickListener,
) : (Int, Int) -> Unit {
    override fun invoke(hours: Int, minutes: Int) {
        var timeMillis = ""
        // Maps the 24-hour value to 12-hour text and pads single-digit minutes: 15:07 gives "3:07
        // PM", 12:30 gives "12:30 PM", 0:05 gives "12:05 AM" and 9:45 gives "9:45 AM".
        if (hours > 12) {
            timeMillis = if (minutes < 10) {
                "${hours - 12}:0$minutes PM"
            } else {
                "${hours - 12}:$minutes PM"
            }
        } else if (hours == 12) {
            timeMillis = if (minutes < 10) {
                "$hours:0$minutes PM"
            } else {
                "$hours:$minutes PM"
            }
        } else if (hours == 0) {
            timeMillis = if (minutes < 10) {
                "${hours + 12}:0$minutes AM"
            } else {
                "${hours + 12}:$minutes AM"
            }
        } else {
            timeMillis = if (minutes < 10) {
                "$hours:0$minutes AM"
            } else {
                "$hours:$minutes AM"
            }
        }
        holder.binding.apply {
            // Sets the visible text first, then stores that exact text as newInputValue so the two
            // match.
            editText.setText("$pickedDate :: $timeMillis")
            formFields[holder.absoluteAdapterPosition].newInputValue =
                editText.text.toString()
            // A value counts as changed only when it differs from the stored inputValue.
            formFields[holder.absoluteAdapterPosition].isValueChanged =
                formFields[holder.absoluteAdapterPosition].inputValue != formFields[holder.absoluteAdapterPosition].newInputValue;
            clickListener.onEditingChanged(!formFields.any { it.isValueChanged && it.isLimitExceeded })
        }
    }
}
