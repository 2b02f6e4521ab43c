/*
 * Maps one checklist row from JSON through Gson, renaming short keys such as cl_id and ii_id to
 * readable properties.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * Only flag and count are var; flag holds a CheckpointFlag value as plain text, starting at
 * INACTIVE, and count starts at zero.
 */
data class ChecklistDetail(
    @SerializedName("room")
    val room: String,
    @SerializedName("cl_id")
    val checklistId: String,
    @SerializedName("cat")
    val category: String,
    @SerializedName("cat_id")
    val categoryId: String,
    @SerializedName("layout")
    val layout: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("ii_id")
    val inspectionItemId: String,
    @SerializedName("sla")
    val sla: Double,
    @SerializedName("wi_name")
    val workItemName: String,
    @SerializedName("row_id")
    val rowId: String,
    @SerializedName("mandatory_item")
    val mandatoryItem: String?,
    @SerializedName("position")
    val position: Int,
    var flag: String = CheckpointFlag.INACTIVE.value,
    var count: Int = 0,
)
