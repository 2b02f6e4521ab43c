/*
 * Orders comment history entries from earliest to latest timestamp.
 */
package app.ticket.details

import com.cytatec.handoff.models.ticket.CommentHistory

class CommentTimeComparator<T : Any> : Comparator<Any?> {
    /**
     * The cast fails on null or on any other type.
     */
    override fun compare(o1: Any?, o2: Any?): Int = compareValues((o1 as CommentHistory).timeInMillis, (o2 as CommentHistory).timeInMillis)
}
