/*
 * Holds one activity record read from and written to JSON with Gson. Each constructor property is
 * bound to a named JSON key, and two body properties hold screen state that never reaches JSON.
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * uses that constructor, so keys missing from a document keep the defaults shown here. Nested
 * values of type ProgressTrack, FormDetails, UserAction and ActivityHistory are filled in the same
 * way.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

import com.cytatec.handoff.models.activityhistory.ActivityHistory
import com.cytatec.handoff.models.work_progress_update.ProgressTrack

data class CouchbaseActivity(
    @SerializedName("activity_name")
    var activityName: String = "",

    @field:SerializedName("activity_precedence")
    val activityPrecedence: Int = 0,

    @field:SerializedName("activity_status")
    var activityStatus: String = "",

    @field:SerializedName("activity_type_id")
    val activityTypeId: String = "",

    @field:SerializedName("add_snag_photo_needed")
    var addSnagPhotoNeeded: List<Any> = listOf(),

    @field:SerializedName("agenda_users")
    var agendaUsers: List<String> = listOf(),

    @field:SerializedName("allowed_delegates")
    val allowedDelegates: String = "",

    @field:SerializedName("assigned_id")
    val assignedId: String = "",

    @field:SerializedName("block_id")
    val blockId: String = "",

    @field:SerializedName("block_name")
    var blockName: String = "",

    @field:SerializedName("can_raise_snag")
    val canRaiseSnag: String = "",

    @field:SerializedName("checklist_id")
    var checklistId: String = "",

    @field:SerializedName("cl_rooms_sort")
    val clRoomsSort: String = "",

    @field:SerializedName("close_snag_photo_needed")
    val closeSnagPhotoNeeded: List<Any> = listOf(),

    @field:SerializedName("current_action_map")
    var currentActionMap: String = "",

    @SerializedName("current_node")
    var currentNode: String = "",

    @SerializedName("current_user_id")
    var currentUserId: String = "",

    @SerializedName("current_user_name")
    var currentUserName: String = "",

    @field:SerializedName("customer_id")
    val customerId: String = "",

    @field:SerializedName("days_left")
    val daysLeft: String = "",

    @field:SerializedName("deadline")
    val deadline: String = "",

    @field:SerializedName("id")
    val id: String = "",

    @field:SerializedName("inspection_kind")
    val inspectionKind: String = "",

    @field:SerializedName("isAuto_delegate")
    val isAutoDelegate: String = "",

    @field:SerializedName("isManual_delegate")
    val isManualDelegate: String = "",

    @SerializedName("node_action")
    var nodeAction: String = "",

    @SerializedName("node_display_name")
    var nodeDisplayName: String = "",

    @field:SerializedName("priority")
    val priority: String = "",

    @field:SerializedName("processed_counter")
    val processedCounter: String = "",

    @field:SerializedName("processed_time")
    val processedTime: String = "",

    @field:SerializedName("progress")
    val progress: String = "",

    @field:SerializedName("progress_track")
    var progressTrack: ProgressTrack? = null,

    @field:SerializedName("property_id")
    val propertyId: String = "",

    @field:SerializedName("refreshed_time")
    val refreshedTime: String = "",

    @field:SerializedName("review_snag_photo_needed")
    val reviewSnagPhotoNeeded: List<Any> = listOf(),

    @field:SerializedName("snag_list")
    var snagFilterIds: ArrayList<String> = arrayListOf(),

    @SerializedName("submit_tag")
    var submitTag: String = "",

    @field:SerializedName("sync ut")
    val syncUt: String = "",

    @field:SerializedName("trackStatus")// Inconsistently named
    var grouped: Any? = "false",

    @field:SerializedName("type")
    val type: String = "",

    @field:SerializedName("unit_group_id")
    val unitGroupId: String = "",

    @field:SerializedName("unit_group_label")
    val unitGroupLabel: String = "",

    @field:SerializedName("unit_id")
    val unitId: String = "",

    @field:SerializedName("unit_label")
    val unitLabel: String = "",

    @SerializedName("unit_type")
    var unitType: String = "",

    @SerializedName("floor")
    var floor: String = "",

    @field:SerializedName("unread")
    val unread: String = "",

    @field:SerializedName("user_action_map")
    val userActionMap: String = "",

    @field:SerializedName("user_action_map_v2")
    val userActionMapV2: String = "",

    @field:SerializedName("workflow_id")
    val workflowId: String = "",

    @field:SerializedName("workflow_status")
    val workflowStatus: String = "",

    @field:SerializedName("for_review_snag")
    var forReviewSnagCount: Int? = 0,

    @field:SerializedName("open_snag")
    var openSnagCount: Int? = 0,

    @field:SerializedName("close_snag")
    var closedSnagCount: Int? = 0,

    @field:SerializedName("last_submitted_user")
    val lastSubmittedUser: String? = "",

    @SerializedName("allowed_jump_stages")
    var allowedJumpStages: ArrayList<String> = arrayListOf(),

    @SerializedName("all_inspection_stages")
    var allInspectionStages: HashMap<String, HashMap<String, Any>>? = null,

    @SerializedName("form_data")
    var formData: FormDetails? = null,

    @SerializedName("mandatory_submit_inspection")
    var mandatorySubmitInspection: Boolean? = false,

    @SerializedName("submitted_activities")
    var submittedActivities: MutableSet<String> = mutableSetOf<String>(),

    @SerializedName("open_activities")
    var openActivities: MutableSet<String> = mutableSetOf<String>(),

    @SerializedName("previous_oplog_key")
    var prevOperationId: String? = null,

    @field:SerializedName("user_action_map_v3")
    var userActionMapV3: HashMap<String, UserAction>? = null,

    @SerializedName("history")
    var history: ActivityHistory? = null,

    @SerializedName("checkpoints")
    var checkpointStatus: List<HashMap<String, String>>? = listOf<HashMap<String, String>>(),

    @SerializedName("stage")
    var stageName: String = "",

    @field:SerializedName("description")
    var description: String? = null,
) {
    // Local UI state, excluded from serialization
    @Transient
    var isRecentlyUpdated: Boolean = false

    // isRecentlyUpdated and isSelected sit in the class body, so the data class's equals,
    // hashCode, toString and copy ignore them. Two activities that differ only in these flags
    // compare equal, and copy() returns an instance with both set to false. @Transient makes the
    // JVM fields transient, and Gson skips such fields by default, so neither flag is written out.
    // A freshly parsed activity starts with both false from the no-argument constructor.
    @Transient
    var isSelected: Boolean = false
}
