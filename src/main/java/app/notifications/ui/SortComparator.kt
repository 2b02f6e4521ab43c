/*
 * Wraps a Number-returning lambda as a Comparator; toInt truncates, so 0.5 means equal.
 */
package app.notifications.ui

import java.util.Comparator

class SortComparator<T>(
    private val comparator: (T, T) -> Number
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = comparator(o1, o2).toInt()
}
