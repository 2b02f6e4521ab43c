package app.support

import android.text.format.DateUtils
import android.util.Base64
import android.os.SystemClock
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ValueFormatter on the device clock and locale. Stored dates are ISO-8601 in UTC
 * ("2026-12-02T10:05:00Z", or a plain "2026-12-20"); what is shown reads "02 Dec 2026",
 * "02 Dec 2026, 10:05 AM" and "10:05 AM" in the device's time zone. The date, date-time and time
 * fields of the forms go through formatDateField, formatDateTimeField and formatTimeField for
 * display, and back through toStoredDate, toStoredDateTime and toStoredTime; nowAsStored and
 * currentDateTime give the time of now as stored.
 */
class ValueFormatterImpl : ValueFormatter {

    private fun utc(pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private fun local(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    /** Millis of a stored date: ISO-8601 with or without millis, a plain date, a field's date-time or time, or a number. */
    private fun toMillis(value: String?): Long? {
        val text = value?.trim().orEmpty()
        if (text.isEmpty()) return null
        text.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd MMM yyyy :: hh:mm a", "dd MMM yyyy, hh:mm a", "dd MMM yyyy", "HH:mm:ss")) {
            val format = if (pattern.endsWith("'Z'")) utc(pattern) else local(pattern)
            try {
                return format.parse(text)?.time
            } catch (ignored: java.text.ParseException) {
            }
        }
        return null
    }

    private fun display(value: String?, pattern: String) =
        toMillis(value)?.let { local(pattern).format(Date(it)) } ?: value.orEmpty()

    override fun currentTimeMillis() = System.currentTimeMillis()

    override fun encodeUrl(value: String): String = URLEncoder.encode(value, "UTF-8")

    /** A date field as stored: "02 Dec 2026" becomes "2026-12-02". */
    override fun toStoredDate(value: String): String =
        toMillis(value)?.let { local("yyyy-MM-dd").format(Date(it)) } ?: value

    override fun formatTimestamp(timestamp: Long): String = local("dd MMM yyyy").format(Date(timestamp))

    override fun getVersionCode() = 0

    /** A time field for display. */
    override fun formatTimeField(value: String) = formatTime(value)

    /** A date-time field as stored, from its parts: date, hour, minute and AM/PM. */
    override fun toStoredDateTime(hour: Int, minute: Int, date: String, amPm: String): String {
        return "${toStoredDate(date)} ${toStoredTime(hour, minute, amPm)}"
    }

    override fun formatDuration(duration: Long): String = DateUtils.formatElapsedTime(duration / 1000)

    override fun sanitizeInput(value: String) = value.trim()

    /** A date-time field for display, in its pickers' "02 Dec 2026 :: 10:05 AM" form, which its readers split. */
    override fun formatDateTimeField(value: String) = display(value, "dd MMM yyyy :: hh:mm a")

    /** A time field as stored ("22:30:00") from hour, minute and AM/PM. */
    override fun toStoredTime(hour: Int, minute: Int, amPm: String): String {
        var hourOfDay = hour % 12
        if (amPm.trim().equals("PM", true)) hourOfDay += 12
        return String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute)
    }

    /** Now in milliseconds, as the sync times are kept and read (formatTimestamp). */
    override fun getSyncTime() = System.currentTimeMillis()

    /** Now as stored; true adds the millis. */
    override fun nowAsStored(withMillis: Boolean): String = currentDateTime(withMillis)

    override fun formatBytes(bytes: Long): String = when {
        bytes < 1024 -> "$bytes B"
        bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024))
    }

    /** Display date and millis of a stored date; "NA" and 0 when there is none. */
    override fun toDisplayDateAndMillis(value: String): Pair<String, Long> {
        val millis = toMillis(value) ?: return Pair("NA", 0L)
        return Pair(local("dd MMM yyyy").format(Date(millis)), millis)
    }

    /** Millis of a stored date or a count, 0 when it has none; used to order them. */
    override fun toSortMillis(value: String) = toMillis(value) ?: 0L

    /** A due date picked as millis, as stored. */
    override fun toStoredDueDate(millis: Long): String = utc("yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date(millis))

    override fun formatCommentTime(value: String) = formatDateTime(value)

    override fun getLocale(): String = Locale.getDefault().language

    override fun getElapsedTime() = SystemClock.elapsedRealtime()

    /** A date field for display. */
    override fun formatDateField(value: String) = formatDate(value)

    override fun formatLogTime(value: String) = formatDateTime(value)

    override fun millisToRelativeString(millis: Long): String =
        DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    override fun formatDateTime(value: String) = display(value, "dd MMM yyyy, hh:mm a")

    override fun currentDateTime(withMillis: Boolean): String =
        utc(if (withMillis) "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" else "yyyy-MM-dd'T'HH:mm:ss'Z'").format(Date())

    override fun getCurrentDateTime(withMillis: Boolean) = currentDateTime(withMillis)

    override fun formatDate(value: String) = display(value, "dd MMM yyyy")

    override fun formatDate(millis: Long) = formatTimestamp(millis)

    override fun formatTime(value: String) = display(value, "hh:mm a")

    override fun parseDate(value: String) = toDisplayDateAndMillis(value)

    override fun formatWithMillis(value: String): Pair<String, Long> {
        val millis = toMillis(value) ?: return Pair("NA", 0L)
        return Pair(local("dd MMM yyyy, hh:mm a").format(Date(millis)), millis)
    }

    override fun format(value: String) = formatDateTime(value)

    override fun getCurrentTime() = System.currentTimeMillis()

    /** The current year, which the about screen shows after its copyright sign. */
    override fun currentTimestamp() = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
}
