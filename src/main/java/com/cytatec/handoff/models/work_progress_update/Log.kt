/*
 * Holds one progress log entry as Gson reads it: creation time, payload and event type.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

data class Log(
    @SerializedName("created_at")
    var createdDate: String,
    @SerializedName("data")
    val data: Data,
    @SerializedName("event_type")
    val eventType: String
)
