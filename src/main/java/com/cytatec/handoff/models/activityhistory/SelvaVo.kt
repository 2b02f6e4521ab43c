/*
 * Describes one rejection entry: who rejected it, when, which node was submitted, and an
 * inspection photo URL and description.
 */
package com.cytatec.handoff.models.activityhistory

import com.google.gson.annotations.SerializedName

/**
 * Strings default to empty, but an explicit JSON null can still set them to null.
 */
data class SelvaVo(
    @SerializedName("rejected_by")
    var rejectedBy: String? = "",
    @SerializedName("rejected_at")
    var rejectedAt: String? = "",
    @SerializedName("submitted_node")
    var submittedNode: String? = "",
    @SerializedName("submit_inspection_photo_url")
    var rejectInspectionPhotoUrl: String? = "",
    @SerializedName("submit_inspection_description")
    var rejectInspectionDescription: String? = ""
)
