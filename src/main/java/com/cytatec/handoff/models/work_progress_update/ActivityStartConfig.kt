/*
 * Read-only settings for starting an activity, filled by Gson from snake_case keys.
 */
package com.cytatec.handoff.models.work_progress_update

import com.google.gson.annotations.SerializedName

/**
 * isRemarksMandatory reads the remarks_mandatory key, without an is_ prefix.
 */
data class ActivityStartConfig(
    val action: String?,
    @SerializedName("description_for_user")
    val descriptionForUser: String?,
    @SerializedName("initial_message")
    val initialMessage: String?,
    @SerializedName("is_photo_mandatory")
    val isPhotoMandatory: Boolean,
    @SerializedName("remarks_mandatory")
    val isRemarksMandatory: Boolean
)
