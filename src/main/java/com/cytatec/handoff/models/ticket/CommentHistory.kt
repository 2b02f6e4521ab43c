/*
 * Sealed contract for entries with a millisecond time and date strings.
 */
package com.cytatec.handoff.models.ticket

sealed interface CommentHistory {
    var timeInMillis: Long
    var createdAt: String
    var formattedDate: String?
}
