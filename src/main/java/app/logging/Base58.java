/*
 * Encodes bytes as Base58 text. The input is treated as one big-endian unsigned number, and that
 * number is repeatedly divided by 58 to produce digits from the right.
 */
package app.logging;

import java.util.Arrays;

public final class Base58 {
    public static final char[] alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz".toCharArray();
    public static final char zeroChar = alphabet[0];

    public static String encode(byte[] input) {
        if (input.length == 0) {
            return "";
        }
        int leadingZeros = 0;
        while (leadingZeros < input.length && input[leadingZeros] == 0) {
            leadingZeros++;
        }
        // Two chars per byte is enough room, since each byte adds fewer than 1.4 Base58 digits.
        int length = input.length * 2;
        char[] encoded = new char[length];
        // Divides a copy, so the caller's array is left unchanged.
        byte[] digits = Arrays.copyOf(input, input.length);
        int start = leadingZeros;
        int pos = length;
        while (start < digits.length) {
            int remainder = 0;
            for (int j = start; j < digits.length; j++) {
                int value = (remainder * 256) + (digits[j] & 255);
                digits[j] = (byte) (value / 58);
                remainder = value % 58;
            }
            pos--;
            encoded[pos] = alphabet[(byte) remainder];
            // Once the leading byte reaches zero it is skipped. For example, {0, 1} yields the
            // digit '2' and start moves past the end; the one zero byte then prepends '1', giving
            // "12".
            if (digits[start] == 0) {
                start++;
            }
        }
        // Drops any zero-digit characters at the front, so only leading zero bytes produce '1's.
        while (pos < length && encoded[pos] == zeroChar) {
            pos++;
        }
        // Each leading zero byte becomes one zero character.
        while (true) {
            leadingZeros--;
            if (leadingZeros < 0) {
                return new String(encoded, pos, length - pos);
            }
            pos--;
            encoded[pos] = zeroChar;
        }
    }
}
