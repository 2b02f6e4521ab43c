/*
 * Orders snags by status in descending order by comparing the second status against the first.
 * Null statuses sort last.
 */
package app.jallalio.ui

import com.cytatec.handoff.models.cb.Snag
import java.util.Comparator

class ReverseSnagStatusComparator<T> : Comparator<Any> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return compareValues(
            (p1 as Snag).status,
            (p0 as Snag).status
        )
    }
}
