package app.counter

/**
 * Exposes a single integer value.
 */
interface NumberHolder {
    /**
     * Returns a plain Int, so callers always get a value and never null.
     */
    fun getNumber(): Int
}
