/*
 * Sets out the contract for time sources and text conversions. It covers clock, elapsed and sync
 * readings, and conversions between stored and display forms of dates, times and timestamps. It
 * also covers URL encoding, input sanitizing, byte and duration text, locale and version code.
 */
package app.support

interface ValueFormatter {
  fun currentTimeMillis(): Long
  fun encodeUrl(value: String): String
  fun toStoredDate(value: String): String
  fun formatTimestamp(timestamp: Long): String
  fun getVersionCode(): Int
  fun formatTimeField(value: String): String
  fun toStoredDateTime(hour: Int, minute: Int, date: String, amPm: String): String
  fun formatDuration(duration: Long): String
  fun sanitizeInput(value: String): String
  fun formatDateTimeField(value: String): String
  fun toStoredTime(hour: Int, minute: Int, amPm: String): String
  fun getSyncTime(): Long
  fun nowAsStored(withMillis: Boolean): String
  fun formatBytes(bytes: Long): String
  fun toDisplayDateAndMillis(value: String): Pair<String, Long>
  fun toSortMillis(value: String): Long
  fun toStoredDueDate(millis: Long): String
  fun formatCommentTime(value: String): String
  fun getLocale(): String
  fun getElapsedTime(): Long
  fun formatDateField(value: String): String
  fun formatLogTime(value: String): String
}
