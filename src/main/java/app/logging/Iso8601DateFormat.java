/*
 * Formats dates as ISO 8601 text in GMT with millisecond precision, and parses the same fixed
 * layout back, accepting 'Z' or a signed offset. format builds the string field by field with
 * DateFormatUtils.appendPadded, while parse reads fixed character positions with parseDigits and
 * expectChar and rebuilds the instant in a strict Calendar. getSharedInstance hands out one lazily
 * created instance.
 */
package app.logging;

import j$.util.DesugarTimeZone;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatter for ISO 8601 timestamps.
 */
public final class Iso8601DateFormat extends DateFormat {
    public static final GregorianCalendar utcCalendar = new GregorianCalendar();
    public static final DecimalFormat decimalFormat = new DecimalFormat();

    public static Iso8601DateFormat instance;

    /**
     * Fills the inherited numberFormat and calendar fields that DateFormat expects to be set;
     * format and parse build their own calendars instead.
     */
    public Iso8601DateFormat() {
        numberFormat = decimalFormat;
        calendar = utcCalendar;
    }

    /**
     * Checks instance once without the lock and again inside it, so only one object is created
     * even if threads race on the first call.
     */
    public static Iso8601DateFormat getSharedInstance() {
        if (instance == null) {
            synchronized (Iso8601DateFormat.class) {
                if (instance == null) {
                    instance = new Iso8601DateFormat();
                }
            }
        }
        return instance;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        // Stuff the date into a Calendar using the GMT fields.
        Calendar calendar = new GregorianCalendar(DateFormatUtils.gmtZone, Locale.US);
        calendar.setTime(date);

        // Construct a buffer that will fit likely date string size.
        StringBuilder buffer = new StringBuilder(23 + (DateFormatUtils.gmtZone.getRawOffset() == 0 ? 1 : 6));

        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.YEAR), 4);
        buffer.append('-');
        // Calendar months are zero-based, so January (0) is written as 01.
        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.MONTH) + 1, 2);
        buffer.append('-');
        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.DAY_OF_MONTH), 2);
        buffer.append('T');
        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.HOUR_OF_DAY), 2);
        buffer.append(':');
        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.MINUTE), 2);
        buffer.append(':');
        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.SECOND), 2);
        buffer.append('.');
        DateFormatUtils.appendPadded(buffer, calendar.get(Calendar.MILLISECOND), 3);

        // Convert offset value if we have a non-UTC time zone.
        int offset = DateFormatUtils.gmtZone.getOffset(calendar.getTimeInMillis());
        // With the GMT zone the offset is zero, so epoch 0 formats as 1970-01-01T00:00:00.000Z,
        // exactly 24 characters.
        if (offset != 0) {
            // NOTE: getOffset() returns an offset value in milliseconds. Converting into hours and minutes here.
            int minutes = offset / 60000;
            int hours = minutes / 60;
            minutes %= 60;

            buffer.append(offset >= 0 ? '+' : '-');
            DateFormatUtils.appendPadded(buffer, Math.abs(hours), 2);
            buffer.append(':');
            DateFormatUtils.appendPadded(buffer, Math.abs(minutes), 2);
        } else {
            buffer.append('Z');
        }

        toAppendTo.append(buffer.toString());
        return toAppendTo;
    }

    @Override
    public Date parse(String date, ParsePosition position) {

        // Mark the whole input as consumed.
        position.setIndex(date.length());

        try {
            // Parse the date and time fields.
            int year = DateFormatUtils.parseDigits(0, 4, date);
            DateFormatUtils.expectChar(date, 4, '-');
            int month = DateFormatUtils.parseDigits(5, 7, date);
            DateFormatUtils.expectChar(date, 7, '-');
            int day = DateFormatUtils.parseDigits(8, 10, date);
            DateFormatUtils.expectChar(date, 10, 'T');
            int hour = DateFormatUtils.parseDigits(11, 13, date);
            DateFormatUtils.expectChar(date, 13, ':');
            int minutes = DateFormatUtils.parseDigits(14, 16, date);
            DateFormatUtils.expectChar(date, 16, ':');
            int seconds = DateFormatUtils.parseDigits(17, 19, date);

            // Assume zero milliseconds unless a fraction is provided.
            int milliseconds = 0;
            int afterSecondsOffset = 19;

            // It may be followed by an optional three-digit fraction of seconds.
            if (date.charAt(afterSecondsOffset) == '.') {
                DateFormatUtils.expectChar(date, 19, '.');

                // The time zone indicator follows the milliseconds.
                afterSecondsOffset = 23;
                // The fraction must be exactly three digits, read from positions 20 to 22.
                milliseconds = DateFormatUtils.parseDigits(20, afterSecondsOffset, date);
            }

            String timezone = null;
            char test = date.charAt(afterSecondsOffset);
            switch (test) {
                case 'Z':
                    timezone = "GMT";
                    break;
                case '+':
                case '-':
                    // The rest of the string is kept, so "+05:30" becomes "GMT+05:30".
                    timezone = "GMT" + date.substring(afterSecondsOffset);
                    break;
                default:
                    throw new IndexOutOfBoundsException("Invalid time zone indicator " + test);
            }

            TimeZone timeZone = DesugarTimeZone.getTimeZone(timezone);
            // TimeZone falls back to GMT for IDs it cannot read and normalises custom IDs to
            // GMT+hh:mm, so "+0530" or extra trailing text yields a different ID and is rejected.
            if (!timeZone.getID().equals(timezone)) {
                throw new IndexOutOfBoundsException();
            }

            Calendar calendar = new GregorianCalendar(timeZone);
            // Non-lenient mode makes getTime throw IllegalArgumentException for out-of-range
            // fields such as month 13, instead of rolling them over.
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minutes);
            calendar.set(Calendar.SECOND, seconds);
            calendar.set(Calendar.MILLISECOND, milliseconds);

            return calendar.getTime();

        } catch (IndexOutOfBoundsException e) {
            // Every failure is rethrown as IllegalArgumentException carrying the input;
            // NumberFormatException extends IllegalArgumentException, so its catch must come
            // before the broader one.
            throw new IllegalArgumentException("Failed to parse date " + date, e);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Failed to parse date " + date, e);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Failed to parse date " + date, e);
        }
    }
}
