// Obfuscated names of kotlin.text functions that the app's code calls, each handing on to the
// standard library.
package r7

object q_2 {
    /** contains(other, ignoreCase) */
    @JvmStatic
    fun p(text: CharSequence?, other: CharSequence, ignoreCase: Boolean): Boolean =
        text != null && text.contains(other, ignoreCase)

    /** isBlank() */
    @JvmStatic
    fun y(text: CharSequence): Boolean = text.isBlank()

    /** padStart(length, '0') */
    @JvmStatic
    fun D(length: Int, text: String): String = text.padStart(length, '0')

    /** The split limit check: a negative limit is refused. */
    @JvmStatic
    fun I(limit: Int) = require(limit >= 0) { "Limit must be non-negative, but was $limit" }
}

object m_2 {
    /** equals(other, ignoreCase) */
    @JvmStatic
    fun i(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    /** String.CASE_INSENSITIVE_ORDER */
    @JvmStatic
    fun j(): Comparator<String> = String.CASE_INSENSITIVE_ORDER
}
