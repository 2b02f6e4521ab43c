/*
 * Packs a time span into one Long. The lowest bit says whether the rest (read with shr 1) counts
 * nanoseconds (0) or milliseconds (1), and two sentinel values stand for the infinities.
 * compareTo, equals and hashCode work on the raw Long. toString decodes it through the companion's
 * toLong and formats it with appendFractional.
 */
package app.duration

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

public class Duration public constructor(@JvmField public val rawValue: Long) : Comparable<Duration> {

    /**
     * compareTo does not convert values stored in different units. When the signs match, it ranks
     * the millisecond-stored value farther from zero. Example: 3 (1 ms) vs 4 (2 ns) gives xor 7, r
     * = 1, so the result is 1.
     */
    public override fun compareTo(other: Duration): Int {
      val lv = this.rawValue
      val rv = other.rawValue
      val bits = lv xor rv
      // same sign, but the two values are stored in different units
      if (bits >= 0L && (bits.toInt() and 1) != 0) {
        val r = (lv.toInt() and 1) - (rv.toInt() and 1)
        return if (lv < 0L) -r else r
      }
      // Values with the same unit, or with different signs, compare correctly as raw Longs.
      // Example: 4 (2 ns) vs 6 (3 ns) gives -1.
      return lv.compareTo(rv)
    }

    public override fun equals(other: Any?): Boolean {
       return if (other !is Duration) {
           false
       } else {
        this.rawValue == other.rawValue
       }
    }

    public override fun hashCode(): Int {
      val value = rawValue
      // Folds the upper 32 bits into the lower ones, so values that are equal by equals get equal
      // hashes.
      return (value xor (value ushr 32)).toInt()
    }

    public override fun toString(): String = when {
        rawValue == 0L -> "0s"
        rawValue == INFINITE_POSITIVE -> "Infinity"
        rawValue == INFINITE_NEGATIVE -> "-Infinity"
        else -> buildString {
            val r1 = rawValue
            val isNegative = r1 < 0
            if (isNegative) {
                append('-')
            }
            // absolute value; the lowest bit keeps the unit of the stored value
             val r = if (r1 < 0) {
                (r1.toInt() and 1).toLong() + ((-(r1 shr 1)) shl 1)
            } else {
                r1
            }
            // By this point a negative input has become its absolute value. Example: raw -5 has
            // unit bit 1 and shr 1 gives -3, so it became 7, which is 3 ms.
            val d = toLong(r, DurationUnit.DAYS)
            val h = if (isInfinite(r)) 0 else (toLong(r, DurationUnit.HOURS) % 24).toInt()
            val m = if (isInfinite(r)) 0 else (toLong(r, DurationUnit.MINUTES) % 60).toInt()
            val s = if (isInfinite(r)) 0 else (toLong(r, DurationUnit.SECONDS) % 60).toInt()
            // Holds only the sub-second part, in nanoseconds. A millisecond value keeps ms % 1000
            // times 1_000_000, so 1500 ms gives 500_000_000.
            val iNanos = if (isInfinite(r)) {
                0
            } else {
                (if ((r.toInt() and 1) == 1) (r shr 1) % 1_000 * 1_000_000 else (r shr 1) % 1_000_000_000).toInt()
            }
            var n = 0
            val hasDays = d != 0L
            val hasHours = h != 0
            val hasMinutes = m != 0
            val hasSeconds = s != 0
            val hasNanos = iNanos != 0

            if (hasDays) {
                append(d)
                append('d')
                n++
            }
            // Zero hours and zero minutes are still printed when a larger part and a smaller part
            // surround them. So 1 day 5 min reads "1d 0h 5m".
            if (hasHours || hasDays && (hasMinutes || hasSeconds || hasNanos)) { // hours
                if (n++ > 0) append(' ')
                append(h)
                append('h')
            }
            if (hasMinutes || (hasSeconds || hasNanos) && (hasHours || hasDays)) { // minutes
                if (n++ > 0) append(' ')
                append(m)
                append('m')
            }
            if (hasSeconds || hasNanos) {
                if (n++ > 0) append(' ')

                // When a larger part exists, the remainder is seconds with up to nine fraction
                // digits, so 1500 ms gives "1.5s". A sub-second value on its own uses ms, us or ns
                // depending on its size.
                if (hasSeconds || hasDays || hasHours || hasMinutes) {
                    appendFractional(whole = s, fractional = iNanos, fractionalSize = 9, unit = "s")
                } else if (iNanos >= 1_000_000) {
                    appendFractional(whole = iNanos / 1_000_000, fractional = iNanos % 1_000_000, fractionalSize = 6, unit = "ms")
                } else if (iNanos >= 1_000) {
                    appendFractional(whole = iNanos / 1_000, fractional = iNanos % 1_000, fractionalSize = 3, unit = "us")
                } else {
                    append(iNanos)
                    append("ns")
                }
            }

            // Wraps the text in parentheses only when more than one part was written, as in "-(1h
            // 30m)". The call insert(1, ...) places the "(" after the '-'.
            if (isNegative && n > 1) {
                insert(1, "(").append(")")
            }
        }
    }

    public companion object {
        @JvmField
        public val ZERO: Int = 0

        init {
            // loads the thread-local holder together with this class
            val index = ThreadLocalHolder.INITIAL_INDEX
        }

        @JvmField
        public val INFINITE_POSITIVE: Long = Long.MAX_VALUE
        @JvmField
        public val INFINITE_NEGATIVE: Long = -9223372036854775805L

        @JvmStatic
        public fun StringBuilder.appendFractional(whole: Int, fractional: Int, fractionalSize: Int, unit: String) {
            append(whole)
            if (fractional != 0) {
                append('.')
                val fracString = fractional.toString().padStart(fractionalSize, '0')
                // drop trailing zeros, keeping the digits in groups of three
                val nonZeroDigits = fracString.indexOfLast { it != '0' } + 1
                // One or two significant digits are kept as they are. Otherwise the cut is rounded
                // up to a multiple of three, so "123400" (4 significant digits) keeps all 6, while
                // "500000000" keeps only "5".
                if (nonZeroDigits < 3) {
                    append(fracString, 0, nonZeroDigits)
                } else {
                    append(fracString, 0, (nonZeroDigits + 2) / 3 * 3)
                }
            }
            append(unit)
        }

        @JvmStatic
        public fun isInfinite(value: Long): Boolean {
            return value == INFINITE_POSITIVE || value == INFINITE_NEGATIVE
        }

        @JvmStatic
        public fun toInt(value: Long, unit: DurationUnit): Int {
            // Clamps the result, so the infinities and out-of-range values become Int.MAX_VALUE or
            // Int.MIN_VALUE.
            return toLong(value, unit).coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
        }

        @JvmStatic
        public fun toLong(value: Long, unit: DurationUnit): Long {
            return when (value) {
                INFINITE_POSITIVE -> Long.MAX_VALUE
                INFINITE_NEGATIVE -> Long.MIN_VALUE
                else -> {
                    // lowest bit: 0 = nanoseconds, 1 = milliseconds
                    val sourceUnit = if ((value.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
                    // TimeUnit.convert truncates toward zero and saturates on overflow. Example:
                    // raw 7 (3 ms) converted to SECONDS gives 0.
                    unit.toTimeUnit().convert(value shr 1, sourceUnit.toTimeUnit())
                }
            }
        }
    }
}
