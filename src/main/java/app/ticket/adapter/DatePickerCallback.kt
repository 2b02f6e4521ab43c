package app.ticket.adapter

import app.support.ValueFormatterImpl
import app.ticket.form.FormAdapter
import com.cytatec.handoff.models.ticket.TicketFormField

/**
 * Callback when date is selected in date picker; then asks for the time
 */
class DatePickerCallback(
    val formFieldClickListener: FormAdapter.FormFieldClickListener,
    val pos: Int,
    val innerPos: Int,
    val owner: TextFieldViewHolder,
    val formFields: List<TicketFormField>,
) : Function2<String, String, Unit> {
    /**
     * Nothing is stored until a time is also picked. dateTimeISO is then the picked day and time,
     * as stored (ISO-8601 in UTC).
     */
    override fun invoke(selectedDate: String, selectedDateISO: String) {
        // Converts 24-hour h to 12-hour time: 0 becomes 12 AM, 12 is PM, and 13–23 become h-12 PM.
        // Minutes below 10 get a leading zero, so h=14, m=5 gives "2:05 PM".
        formFieldClickListener.onTimePicked(pos, innerPos) { h, m ->
            val time = if (h > 12) {
                if (m < 10) {
                    "${h - 12}:0$m PM"
                } else "${h - 12}:$m PM"
            } else if (h == 12) {
                if (m < 10) {
                    "$h:0$m PM"
                } else "$h:$m PM"
            } else if (h == 0) {
                if (m < 10) {
                    "${h + 12}:0$m AM"
                } else "${h + 12}:$m AM"
            } else {
                if (m < 10) {
                    "$h:0$m AM"
                } else "$h:$m AM"
            }
            // The display text and the stored value share the "date :: time" format.
            owner.binding.editText.setText("$selectedDate :: $time")
            formFields[owner.absoluteAdapterPosition].value =
                "$selectedDate :: $time"
            val formatter = ValueFormatterImpl()
            formFields[owner.absoluteAdapterPosition].dateTimeISO = formatter.toStoredDueDate(formatter.toSortMillis("$selectedDate :: $time"))
        }
    }
}
