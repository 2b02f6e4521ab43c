/*
 * Holds one grouped activity record that Gson maps to and from JSON through the SerializedName
 * keys, and that can also be built from a raw key-value map or from a CouchbaseActivity. The
 * data-class primary constructor carries the identity and location fields, while the class body
 * holds the inspection, workflow and snag fields. Both secondary constructors pass empty submitted
 * and open activity sets and then set activityStatus and submitTag from those sets in their own
 * bodies.
 */
package com.cytatec.handoff.models.cb

import com.cytatec.handoff.models.work_progress_update.ProgressTrack
import com.google.gson.annotations.SerializedName

/**
 * Every primary-constructor field has a default, so Kotlin also produces a no-argument
 * constructor. Note that the default submitTag is "Updated" with a capital U, while both secondary
 * constructors end with lowercase "updated", so a case-sensitive comparison of submitTag depends
 * on which constructor built the object.
 */
data class GroupedActivity(
    @SerializedName("id") var id: String ="",
    @SerializedName("type") var type : String = "",
    @SerializedName("activity_name") var activityName: String = "",
    @SerializedName("activity_status") var activityStatus: String = "Active",
    @SerializedName("activity_type_id") var activityTypeId: String = "",
    @SerializedName("activity_precedence") var activityPrecedence: Int = 0,
    @SerializedName("unit_id") var unitId: String = "",
    @SerializedName("unit_label") var unitLabel: String = "",
    @SerializedName("block_id") var blockId: String = "",
    @SerializedName("property_id") var propertyId: String = "",
    @SerializedName("customer_id") var customerId: String = "",
    @SerializedName("current_user_id") var currentUserId: String = "",
    @SerializedName("current_user_name") var currentUserName: String = "",
    @SerializedName("agenda_users") var agendaUsers: List<String> = emptyList(),
    @SerializedName("days_left") var daysLeft: String = "",
    @SerializedName("deadline") var deadline: String = "",
    @SerializedName("processed_time") var processedTime: String = "",
    @SerializedName("submit_tag") var submitTag: String = "Updated",
    @SerializedName("node_display_name") var nodeDisplayName : String = "",
    @SerializedName("submitted_activities") var submittedActivities : MutableSet<String> = mutableSetOf(),
    @SerializedName("open_activities") var openActivities : MutableSet<String> = mutableSetOf(),
    @SerializedName("unit_type") var unitType: String = "",
    @SerializedName("floor") var floor: String = "",
    @SerializedName("block_name") var blockName: String = "",
    @SerializedName("trackStatus") var grouped: String?  = "true"
) {

    // Every key read with a plain cast must be present with a value of exactly that type; a
    // missing key or a null fails the cast and throws. activity_precedence must already be an Int,
    // not another number type. Only days_left, deadline and processed_time may be absent or null,
    // and each then becomes "". grouped is not passed here, so it keeps its default "true".
    constructor (data: Map<String, Any>) : this(
        id = data["id"] as String,
        type = data["type"] as String,
        activityName = data["activity_name"] as String,
        activityStatus = "Active",
        activityTypeId = data["activity_type_id"] as String,
        activityPrecedence = data["activity_precedence"] as Int,
        unitId = data["unit_id"] as String,
        unitLabel = data["unit_label"] as String,
        blockId = data["block_id"] as String,
        propertyId = data["property_id"] as String,
        customerId = data["customer_id"] as String,
        currentUserId = data["current_user_id"] as String,
        currentUserName = data["current_user_name"] as String,
        agendaUsers = data["agenda_users"] as List<String>,
        daysLeft = data["days_left"] as String? ?:"",
        deadline = data["deadline"] as String? ?:"",
        processedTime = data["processed_time"] as String? ?:"",
        submitTag = "updated",
        submittedActivities = mutableSetOf<String>(),
        openActivities = mutableSetOf<String>(),
        nodeDisplayName = data["node_display_name"] as String,
        unitType = data["unit_type"] as String,
        floor = data["floor"] as String,
        blockName = data["block_name"] as String,

        ) {
        // Both sets were just passed in empty, so the size check is false at this point:
        // activityStatus ends as "Active" and submitTag as "updated". The "completed" and
        // "submitted" values apply only if this check runs with a non-empty submitted set and an
        // empty open set.
        activityStatus = if(submittedActivities.size != 0 && openActivities.size == 0){
            "completed"
        }else {
            "Active"
        }
        submitTag = if(submittedActivities.size != 0 && openActivities.size == 0){
            "submitted"
        }else {
            "updated"
        }

    }


    // The id joins the unit group id and the activity type id with an underscore, so unitGroupId
    // "G1" and activityTypeId "T7" give id "G1_T7". unitId and unitLabel take the unit group
    // values, not a single unit.
    constructor (couchbaseActivity: CouchbaseActivity) : this(
        id = couchbaseActivity.unitGroupId + "_" + couchbaseActivity.activityTypeId,
        type = couchbaseActivity.type,
        activityName = couchbaseActivity.activityName,
        activityStatus = "Active",
        activityTypeId = couchbaseActivity.activityTypeId,
        activityPrecedence = couchbaseActivity.activityPrecedence,
        unitId = couchbaseActivity.unitGroupId,
        unitLabel = couchbaseActivity.unitGroupLabel,
        blockId = couchbaseActivity.blockId,
        propertyId = couchbaseActivity.propertyId,
        customerId = couchbaseActivity.customerId,
        currentUserId = couchbaseActivity.currentUserId,
        currentUserName = couchbaseActivity.currentUserName,
        agendaUsers = couchbaseActivity.agendaUsers,
        daysLeft = couchbaseActivity.daysLeft,
        deadline = couchbaseActivity.deadline,
        processedTime = couchbaseActivity.processedTime,
        submitTag = "updated",
        submittedActivities = mutableSetOf<String>(),
        openActivities = mutableSetOf<String>(),
        nodeDisplayName = couchbaseActivity.nodeDisplayName,
        unitType = couchbaseActivity.unitType,
        floor = couchbaseActivity.floor,
        blockName = couchbaseActivity.blockName,


    ) {
        // As in the map constructor, the sets are empty here, so activityStatus becomes "Active"
        // and submitTag becomes "updated".
        activityStatus = if(submittedActivities.size != 0 && openActivities.size == 0){
            "completed"
        }else {
            "Active"
        }
        submitTag = if(submittedActivities.size != 0 && openActivities.size == 0){
            "submitted"
        }else {
            "updated"
        }

    }

    // Properties declared in the class body are outside the primary constructor, so the data-class
    // equals, hashCode, copy and toString ignore them. Two instances that differ only in these
    // fields compare as equal, and copy resets them to their initial values.
    @SerializedName("all_inspection_stages")
    var allInspectionStages: AllInspectionStage? = null

    @SerializedName("form_data")
    var formData: FormDetails? = null

    @SerializedName("progress_track")
    var progressTrack: ProgressTrack? = null
    @SerializedName("add_snag_photo_needed")
    var addSnagPhotoNeeded: List<Any> = emptyList()

    @SerializedName("allowed_delegates")
    val allowedDelegates: String = ""

    @SerializedName("assigned_id")
    val assignedId: String = ""

    @SerializedName("can_raise_snag")
    val canRaiseSnag: String = ""

    @SerializedName("checklist_id")
    var checklistId: String = ""

    @SerializedName("cl_rooms_sort")
    val clRoomsSort: String = ""

    @SerializedName("close_snag_photo_needed")
    val closeSnagPhotoNeeded: List<Any> = emptyList()

    @SerializedName("current_action_map")
    var currentActionMap: String = ""

    @SerializedName("current_node")
    var currentNode: String = ""

    @SerializedName("inspection_kind")
    val inspectionKind: String = ""

    @SerializedName("isAuto_delegate")
    val isAutoDelegate: String = ""

    @SerializedName("isManual_delegate")
    val isManualDelegate: String = ""

    @SerializedName("node_action")
    var nodeAction: String = ""

    @SerializedName("priority")
    val priority: String = ""

    @SerializedName("processed_counter")
    val processedCounter: String = ""

    @SerializedName("progress")
    val progress: String = ""

    @SerializedName("refreshed_time")
    val refreshedTime: String = ""

    // This starts out as the same list object as closeSnagPhotoNeeded. It has to be declared after
    // that property, because Kotlin runs property initializers in declaration order, and an
    // earlier position would read a field that is not yet set.
    @SerializedName("review_snag_photo_needed")
    val reviewSnagPhotoNeeded: List<Any> = closeSnagPhotoNeeded

    @SerializedName("snag_list")
    var snagFilterIds: ArrayList<String> = ArrayList()

    // The JSON key contains a space and must match exactly for this field to be read or written.
    @SerializedName("sync ut")
    val syncUt: String = ""

    @SerializedName("unit_group_id")
    val unitGroupId: String = ""

    @SerializedName("unit_group_label")
    val unitGroupLabel: String = ""

    @SerializedName("unread")
    val unread: String = ""

    @SerializedName("user_action_map")
    val userActionMap: String = ""

    @SerializedName("user_action_map_v2")
    val userActionMapV2: String = ""

    @SerializedName("workflow_id")
    val workflowId: String = ""

    @SerializedName("workflow_status")
    val workflowStatus: String = ""

    // The snag counts are nullable, so a JSON null can leave them null even though they start at
    // 0. Callers must handle null before doing arithmetic with them.
    @SerializedName("for_review_snag")
    var forReviewSnagCount: Int? = 0

    @SerializedName("open_snag")
    var openSnagCount: Int? = 0

    @SerializedName("close_snag")
    var closedSnagCount: Int? = 0

    @SerializedName("last_submitted_user")
    val lastSubmittedUser: String = ""

    @SerializedName("allowed_jump_stages")
    var allowedJumpStages: ArrayList<String> = arrayListOf()

    // Starts false but is nullable, so a JSON null can replace the default value.
    @SerializedName("mandatory_submit_inspection")
    var mandatorySubmitInspection: Boolean? = false

}
