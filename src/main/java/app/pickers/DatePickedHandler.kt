package app.pickers

import app.support.ValueFormatterImpl

/**
 * Hands a picked date (the date picker's timestamp) to a form field as its display text
 * ("dd MMM yyyy") and its ISO value. kind and owner name the screen that asked (the task and
 * new-request forms); both hand the date on the same way.
 */
class DatePickedHandler(
    val kind: Int,
    private val onPicked: (String, String) -> Unit,
    val owner: Any?
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        val formatter = ValueFormatterImpl()
        onPicked(formatter.formatTimestamp(timestamp), formatter.toStoredDueDate(timestamp))
    }
}
