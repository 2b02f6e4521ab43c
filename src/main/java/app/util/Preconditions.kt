package app.util

/** The argument checks of the hand-kept Hilt components (dagger.internal's checks). */
object Preconditions {
    /** Returns [value]; throws IllegalArgumentException when it is negative. */
    @JvmStatic
    fun checkNonNegative(value: Int, name: String): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }

}
