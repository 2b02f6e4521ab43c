/*
 * Pairs the progress log entries, empty by default in Kotlin, with the overall total.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

data class ProgressHistory(
    val logs: ArrayList<Log> = arrayListOf(),
    @SerializedName("total_progress")
    var totalProgress: TotalProgress
)
