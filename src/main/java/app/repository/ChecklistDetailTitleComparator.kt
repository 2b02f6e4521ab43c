/*
 * Orders ChecklistDetail items by title using compareValues, so null titles sort first; a null
 * item throws.
 */
package app.repository

import com.cytatec.handoff.models.cb.ChecklistDetail

internal class ChecklistDetailTitleComparator<T> : Comparator<ChecklistDetail?> {
    override fun compare(o1: ChecklistDetail?, o2: ChecklistDetail?): Int {
        return compareValues(
            o1!!.title,
            o2!!.title
        )
    }
}
