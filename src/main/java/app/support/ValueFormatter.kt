package app.support

/**
 * Clock, locale and version values sit next to the text helpers, so each implementation decides
 * where they come from.
 */
interface ValueFormatter {
  fun currentTimeMillis(): Long
  fun encodeUrl(value: String): String
  fun encodeBase64(value: String): String
  fun formatTimestamp(timestamp: Long): String
  fun getVersionCode(): Int
  fun decodeBase64(value: String): String
  fun formatRange(from: Int, to: Int, unit: String, separator: String): String
  fun formatDuration(duration: Long): String
  fun sanitizeInput(value: String): String
  fun escapeHtml(value: String): String
  fun padText(width: Int, padding: Int, text: String): String
  fun getStartTime(): Long
  fun toYesNo(flag: Boolean): String
  fun formatBytes(bytes: Long): String
  /**
   * Splits one string into a text part and a Long part.
   */
  fun splitKeyValue(value: String): Pair<String, Long>
  fun parseDuration(value: String): Long
  fun formatElapsed(elapsed: Long): String
  fun normalizeText(value: String): String
  fun getLocale(): String
  fun getElapsedTime(): Long
  fun toTitleCase(value: String): String
  fun quoteString(value: String): String
}
