/*
 * Records one checkpoint's checked state for an activity and property, serialized by Gson, with
 * every field defaulting to empty text, false or an empty list.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * type defaults to checkpointlogs, so each record carries that tag in its JSON unless it is set
 * otherwise.
 */
data class CheckpointLogs(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("activity_id")
    var activityId: String = "",
    @SerializedName("checkpoint_id")
    var checkpointId: String = "",
    @SerializedName("checked_state")
    var checkedState: String = "",
    @SerializedName("mandatory_cp")
    var mandatoryCp: Boolean = false,
    @SerializedName("room_tab_name")
    var roomTabName: String = "",
    @SerializedName("snag_id_list")
    var snagIdList: List<String> = ArrayList(),
    @SerializedName("type")
    var type: String = "checkpointlogs",
    @SerializedName("property_id")
    var propertyId: String = ""
)
