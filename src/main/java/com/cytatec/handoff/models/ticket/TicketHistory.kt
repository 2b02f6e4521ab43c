/*
 * Holds one history event of a ticket, read by Gson from snake_case JSON keys and exposed through
 * CommentHistory.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * formattedDate and timeInMillis are transient, so Gson neither reads nor writes them; they stay
 * null and 0 until set in code.
 */
data class TicketHistory(

    @SerializedName("created_at") override var createdAt: String,
    @SerializedName("event_category") var eventCategory: String ? = null,
    @SerializedName("event_name") var eventName: String,
    @SerializedName("payload") var payload: Payload ? = null,
    @SerializedName("source") var source: String ? = null,
    @SerializedName("task_id") var taskId: String ? = null,
    @SerializedName("ticket_id") var ticketId: String ? = null,

    @Transient override var formattedDate: String? = null,
    @Transient override var timeInMillis: Long = 0
) : CommentHistory
