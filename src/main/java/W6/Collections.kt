// Obfuscated names of kotlin.collections functions that the app's code calls (the facade classes
// of the standard library), each handing on to the standard library.
package W6

/** kotlin.collections on Iterable and List */
object r_2 {
    /** toList() */
    @JvmStatic
    fun <T> C0(items: Iterable<T>): List<T> = items.toList()

    /** toMutableList() */
    @JvmStatic
    fun <T> E0(items: Collection<T>): MutableList<T> = items.toMutableList()

    /** toSet() */
    @JvmStatic
    fun <T> H0(items: Iterable<T>): Set<T> = items.toSet()

    /** contains(element) */
    @JvmStatic
    fun <T> h0(items: Iterable<T>, element: T): Boolean = items.contains(element)

    /** first() */
    @JvmStatic
    fun <T> k0(items: List<T>): T = items.first()

    /** intersect(other) */
    @JvmStatic
    fun <T> m0(items: Iterable<T>, other: Iterable<T>): Set<T> = items.intersect(other)

    /** sortedWith(comparator) */
    @JvmStatic
    fun <T> w0(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)
}

/** kotlin.collections on arrays */
object l {
    /** toMutableList() */
    @JvmStatic
    fun <T> U(items: Array<out T>): MutableList<T> = items.toMutableList()
}

/** kotlin.collections on mutable lists */
object p_2 {
    /** sortWith(comparator), in place */
    @JvmStatic
    fun <T> f0(items: MutableList<T>, comparator: Comparator<in T>) = items.sortWith(comparator)
}

/** kotlin.collections on maps */
object A_2 {
    /** mapOf(pair) */
    @JvmStatic
    fun <K, V> r(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
