package app.jallalio.ui

import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.filter.FilterKey
import java.util.Comparator

/**
 * The snag list's orders, one per kind: 0 filter keys by title, 1 snags by category title (a null
 * title sorts first), 2 floor options (number, label) by floor number.
 */
class SortComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return when (kind) {
            0 -> (p0 as FilterKey).keyTitle.compareTo((p1 as FilterKey).keyTitle)
            1 -> compareValues((p0 as Snag).categoryTitle, (p1 as Snag).categoryTitle)
            else -> (p0 as Pair<*, *>).first as Int compareTo ((p1 as Pair<*, *>).first as Int)
        }
    }
}
