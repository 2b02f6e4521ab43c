/*
 * Helpers for fixed-width date text: parse a run of decimal digits, check one expected character,
 * and append zero-padded numbers; the shared GMT zone is used by the ISO 8601 formatter.
 */
package app.logging;

import j$.util.DesugarTimeZone;

import java.util.TimeZone;

public final class DateFormatUtils {
  public static final TimeZone gmtZone = DesugarTimeZone.getTimeZone("GMT");

  // Accumulates negatively and flips the sign at the end.
  public static int parseDigits(int start, int end, String subject) {
    // An empty range, where start equals end, passes this check and returns 0.
    if (start < 0 || end > subject.length() || start > end) {
      throw new NumberFormatException(subject);
    }

    int result = 0;
    for (int i = start; i < end; ++i) {
      int digit = Character.digit(subject.charAt(i), 10);
      if (digit < 0) {
        throw new NumberFormatException("Invalid number: " + subject);
      }
      // For "0912" with start 1 and end 3, result goes to -9, then -91, and 91 is returned.
      result = result * 10 - digit;
    }
    return -result;
  }

  public static void expectChar(String subject, int i, char expected) {
    char c = subject.charAt(i);
    if (c != expected) {
      throw new IndexOutOfBoundsException(
          "Expected '" + expected + "' character but found '" + c + "'");
    }
  }

  public static void appendPadded(StringBuilder target, int value, int numDigits) {
    String strValue = Integer.toString(value);
    // Values wider than numDigits are not cut: 12345 with 4 digits stays 12345.
    for (int i = numDigits - strValue.length(); i > 0; --i) {
      target.append('0');
    }
    target.append(strValue);
  }
}
