/*
 * Holds one snag record as read from or written to JSON by Gson, with each property bound to a
 * snake_case key through its SerializedName annotation. Nearly every value, including dates, day
 * counts and flags, is kept as a nullable String, so callers parse them where needed. Comments,
 * agenda users and version-two attachments arrive as lists, with Comment and Attachment objects
 * built by Gson in the same pass.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use. As a result, a key missing from the JSON keeps its default, such as an empty
 * string or an empty list, while a key sent as null sets that field to null. Equality, hashCode
 * and copy cover all of the fields, the lists included.
 */
data class Snag (
    @SerializedName("id")
    var id: String = "",
    @SerializedName("activity_id")
    var activityId: String? = "",
    @SerializedName("approval_required")
    var approvalRequired: String? = "",
    @SerializedName("assigned_user_id")
    var assignedUserId: String? = "",
    @SerializedName("attachment")
    var attachment: String? = "",
    @SerializedName("attachment_type")
    var attachmentType: String? = "",
    @SerializedName("block_id")
    var blockId: String? = "",
    @SerializedName("category_id")
    var categoryId: String? = "",
    @SerializedName("category_title")
    var categoryTitle: String? = "",
    @SerializedName("checklist_id")
    var checklistId: String? = "",
    @SerializedName("date_closed")
    var dateClosed: String? = "",
    @SerializedName("date_raised")
    var dateRaised: String? = "",
    @SerializedName("days_left")
    var daysLeft: String? = "",
    @SerializedName("delegates")
    var delegates: String? = "",
    @SerializedName("delegation")
    var delegation: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("inspection_item_title")
    var inspectionItemTitle: String? = "",
    @SerializedName("material_required")
    var materialRequired: String? = "",
    @SerializedName("raised_by")
    var raisedBy: String? = "",
    @SerializedName("room_name")
    var roomName: String? = "",
    @SerializedName("row_id")
    var rowId: String? = "",
    @SerializedName("sla")
    var sla: String? = "",
    @SerializedName("snag_movement_log")
    var snagMovementLog: String? = "",
    @SerializedName("status")
    var status: String? = "",
    @SerializedName("sync_ct")
    var syncCT: String? = "",
    @SerializedName("sync_id")
    var syncId: String? = "",
    @SerializedName("sync_ut")
    var syncUT: String? = "",
    @SerializedName("tracker_status")
    var trackerStatus: String? = "",
    @SerializedName("unit_id")
    var unitId: String? = "",
    @SerializedName("work_flow_node")
    var workFlowNode: String? = "",
    @SerializedName("work_item_title")
    var workItemTitle: String? = "",
    @SerializedName("session_tracker")
    var sessionTracker: String? = "",
    @SerializedName("property_id")
    var propertyId: String? = "",
    @SerializedName("agenda_users")
    var agendaUser: List<String>? = mutableListOf(),
    @SerializedName("comments")
    var comments: ArrayList<Comment> = mutableListOf<Comment>() as ArrayList<Comment>,
    @SerializedName("attachment_v2")
    var attachmentV2: List<Attachment> = listOf()

)
