/*
 * Groups start and progress configuration with progress history. All three are nullable, so any of
 * them may be missing from the JSON.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

data class ProgressTrack(
    @SerializedName("activity_start_config")
    val activityStartConfig: ActivityStartConfig?,
    @SerializedName("activity_progress_config")
    val activityProgressConfig: ActivityProgressConfig?,
    @SerializedName("progress_history")
    var progressHistory: ProgressHistory?
)
