/*
 * Builds a Triple from three non-null values and keeps each value's type.
 */
package rx.functions

internal object TripleCreator {
    fun <T1 : Any, T2 : Any, T3 : Any> create(a: T1, b: T2, c: T3): Triple<T1, T2, T3> {
        return Triple<T1, T2, T3>(a, b, c)
    }
}
