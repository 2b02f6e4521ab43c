/*
 * Groups titled checklist rows; Gson fills checkListDetails from the JSON key list.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class ChecklistDetailList(
    @SerializedName("title")
    val title: String,
    @SerializedName("list")
    val checkListDetails: List<ChecklistDetail>,
)
