/*
 * Holds one ticket comment as read by Gson, mapping each JSON key to a property and supplying the
 * createdAt, formattedDate and timeInMillis members of CommentHistory.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * formattedDate and timeInMillis are transient, so Gson neither reads nor writes them; they stay
 * null and 0 until other code sets them.
 */
data class TicketComment(
    @SerializedName("action") var action: String? = null,
    @SerializedName("commentMessage") var commentMessage: String? = null,
    @SerializedName("commentType") var commentType: String? = null,
    @SerializedName("createdAt") override var createdAt: String,
    @SerializedName("id") var id: String? = null,
    @SerializedName("ticketId") var ticketId: String? = null,
    @SerializedName("taskId") var taskId: String? = null,
    @SerializedName("userId") var userId: String? = null,
    @SerializedName("attachments") var attachment: List<FileAttachment>? = null,
    @Transient override var formattedDate: String? = null,
    @Transient override var timeInMillis: Long = 0
):CommentHistory
