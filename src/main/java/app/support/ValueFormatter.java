package app.support;

import kotlin.Pair;

/**
 * The members of ValueFormatter.kt and the ones its callers use beside them (formatDateTime,
 * currentDateTime, millisToRelativeString, locale ...), as a Java interface: callers use both the
 * property form and the getter form (locale, getLocale()), which only a Java interface gives
 * Kotlin callers. The Kotlin declaration stays out of the build. Implemented by ValueFormatterImpl.
 */
public interface ValueFormatter {
    long currentTimeMillis();
    String encodeUrl(String value);
    String encodeBase64(String value);
    String formatTimestamp(long timestamp);
    int getVersionCode();
    String decodeBase64(String value);
    String formatRange(int from, int to, String unit, String separator);
    String formatDuration(long duration);
    String sanitizeInput(String value);
    String escapeHtml(String value);
    String padText(int width, int padding, String text);
    long getStartTime();
    String toYesNo(boolean flag);
    String formatBytes(long bytes);
    /** Splits one string into a text part and a Long part. */
    Pair<String, Long> splitKeyValue(String value);
    long parseDuration(String value);
    String formatElapsed(long elapsed);
    String normalizeText(String value);
    String getLocale();
    long getElapsedTime();
    String toTitleCase(String value);
    String quoteString(String value);

    String millisToRelativeString(long millis);
    String formatDateTime(String value);
    String currentDateTime(boolean withMillis);
    String getCurrentDateTime(boolean withMillis);
    String formatDate(String value);
    String formatDate(long millis);
    String formatTime(String value);
    Pair<String, Long> parseDate(String value);
    Pair<String, Long> formatWithMillis(String value);
    String format(String value);
    long getCurrentTime();
    int currentTimestamp();
}
