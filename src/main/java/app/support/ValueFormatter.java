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
    String toStoredDate(String value);
    String formatTimestamp(long timestamp);
    int getVersionCode();
    String formatTimeField(String value);
    String toStoredDateTime(int hour, int minute, String date, String amPm);
    String formatDuration(long duration);
    String sanitizeInput(String value);
    String formatDateTimeField(String value);
    String toStoredTime(int hour, int minute, String amPm);
    long getSyncTime();
    String nowAsStored(boolean withMillis);
    String formatBytes(long bytes);
    /** Splits one string into a text part and a Long part. */
    Pair<String, Long> toDisplayDateAndMillis(String value);
    long toSortMillis(String value);
    String toStoredDueDate(long millis);
    String formatCommentTime(String value);
    String getLocale();
    long getElapsedTime();
    String formatDateField(String value);
    String formatLogTime(String value);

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
