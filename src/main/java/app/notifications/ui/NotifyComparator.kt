package app.notifications.ui

import com.cytatec.handoff.models.Notify

/**
 * Orders the notification list newest first, by the time each notification was received
 * (SortComparator takes it).
 */
class NotifyComparator : (Any?, Any?) -> Number {
    override fun invoke(first: Any?, second: Any?): Number =
        (second as Notify).timestamp.compareTo((first as Notify).timestamp)
}
