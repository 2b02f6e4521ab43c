/*
 * Holds inspection details for three stages, which Gson reads from the JSON keys pre, wip and
 * post.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class AllInspectionStages (
    @SerializedName("pre")
    val preInspectionStageData: InspectionDetails,
    @SerializedName("wip")
    val wipInspectionStageData: InspectionDetails,
    @SerializedName("post")
    val postInspectionStageData: InspectionDetails
        )
