/*
 * Receives a picked hour (0–23) and minute and turns them into 12-hour text with AM or PM. It
 * writes the text into the plain field row and its config's newInputValue. It then recomputes the
 * field's changed flag, rescans all fields for a changed field over its limit, and reports the
 * result through onEditingChanged.
 */
package app.formfield

import com.cytatec.handoff.models.cb.FormFieldConfig
import ui.formfield.FormFieldAdapter

class TimePickedAction(
    private val viewHolder: PlainFieldViewHolder,
    private val formFieldsList: List<FormFieldConfig>,
    private val clickListener: FormFieldAdapter.FormFieldClickListener
) : Function2<Int, Int, Unit> {
    override fun invoke(hour: Int, minute: Int) {
        // Minutes below 10 get a leading zero, but hours do not: 13:05 gives "1:05 PM", 12:30
        // gives "12:30 PM", 0:07 gives "12:07 AM", and 9:45 gives "9:45 AM".
        val finishedTime = if (hour > 12) {
            if (minute < 10) {
                val intent = hour - 12
                "$intent:0$minute PM"
            } else {
                val intent = hour - 12
                "$intent:$minute PM"
            }
        } else if (hour == 12) {
            if (minute < 10) {
                "$hour:0$minute PM"
            } else {
                "$hour:$minute PM"
            }
        } else if (hour == 0) {
            if (minute < 10) {
                val intent = hour + 12

                "$intent:0$minute AM"
            } else {
                val intent = hour + 12
                "$intent:$minute AM"
            }
        } else {
            if (minute < 10) {
                "$hour:0$minute AM"
            } else {
                "$hour:$minute AM"
            }
        }

        viewHolder.binding.inputEdit.setText(finishedTime)
        formFieldsList[viewHolder.absoluteAdapterPosition].newInputValue = finishedTime

        // The changed flag compares strings, so picking the time already saved in the same format
        // clears it.
        formFieldsList[viewHolder.absoluteAdapterPosition].isValueChanged =
            formFieldsList[viewHolder.absoluteAdapterPosition].inputValue !=
                    formFieldsList[viewHolder.absoluteAdapterPosition].newInputValue
        // Repeats the check in InputFieldViewHolder.isWithinLimits: the flag is true unless a
        // changed field is over its limit.
        var isLimitReached = true
        for(item in formFieldsList){
            if(item.isValueChanged){
                if(item.isLimitExceeded){
                    isLimitReached = false
                    break
                }
            }
        }
        clickListener.onEditingChanged(isLimitReached)
    }
}
