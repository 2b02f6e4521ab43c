/*
 * Copies a collection into an array, as Collection.toArray does. a always builds a new array, or
 * returns the shared empty one. b fills the caller's array when it is large enough. Both treat
 * size only as a first guess, so a collection that yields more or fewer elements still gives an
 * exact result.
 */
package kotlin.jvm.internal

import java.util.Arrays

object e_2 {
    @JvmField
    val a: Array<Any?> = Array<Any?>(0) { null }

    @JvmStatic
    fun a(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // An empty result returns the shared zero-length array rather than allocating one.
        if (size == 0) return a
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return a

        var result = Array<Any?>(size) { null }
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // grow by about half, capped just below Int.MAX_VALUE
                var newSize = (i * 3 + 1).ushr(1)
                // For example, i=10 gives 31>>>1=15. Once i*3+1 passes 2^32, the shift yields no
                // more than i, so the size is pinned at Int.MAX_VALUE - 2.
                if (newSize <= i) {
                    if (i >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Integer.MAX_VALUE - 2
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                // For example, size 5 but only 3 elements gives an array of length 3.
                return Arrays.copyOf(result, i)
            }
        }
    }

    @JvmStatic
    fun b(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size

        if (size == 0) {
            if (os.isNotEmpty()) {
                // Nulling slot 0 marks that no elements were written.
                os[0] = null
            }
            return os
        }

        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (os.isNotEmpty()) {
                os[0] = null
            }
            return os
        }

        @Suppress("UNCHECKED_CAST")
        var result = if (size <= os.size) os else java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // grow by about half, capped just below Int.MAX_VALUE
                var newSize = (i * 3 + 1).ushr(1)
                if (newSize <= i) {
                    if (i >= Integer.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Integer.MAX_VALUE - 2
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!iterator.hasNext()) {
                if (result === os) {
                    // For example, os of length 5 holding 3 elements gets os[3]=null as the end
                    // marker, and the later slots stay untouched.
                    os[i] = null
                    return os
                }
                return Arrays.copyOf(result, i)
            }
        }
    }
}
