/*
 * Iterates an array by index. b is the next position, hasNext compares it with the size, and next
 * reads that slot then advances.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

class a_2<T>(@JvmField val a: Array<T>) : Iterator<T> {
    @JvmField
    var b = 0

    override fun hasNext(): Boolean = b < a.size

    override fun next(): T {
        try {
            // The post-increment has already moved b when the read throws.
            return a[b++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // restore previous state
            b--
            throw NoSuchElementException(e.message)
        }
    }
}
