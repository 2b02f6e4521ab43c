package util

import app.support.ValueFormatterImpl

/** The notification rows' name for the app's date formatting (ValueFormatter.formatTimestamp). */
object DateFormatter {
    fun formatTimestamp(timestamp: Long): String = ValueFormatterImpl().formatTimestamp(timestamp)
}
