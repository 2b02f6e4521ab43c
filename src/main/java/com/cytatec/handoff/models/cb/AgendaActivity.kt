/*
 * Holds one agenda activity as a mutable data record whose properties are bound to serialized keys
 * through SerializedName annotations. Every property has a default, so the record can be built
 * with no arguments. A secondary constructor builds the same record from a CouchbaseActivity by
 * copying each field across, so code holding either type can produce this shape. Several Kotlin
 * names differ from their keys, so the annotation string, not the property name, decides what is
 * read and written.
 */
package com.cytatec.handoff.models.cb

import serialization.SerializedName
import com.cytatec.handoff.models.work_progress_update.ProgressTrack

/**
 * Being a data class, equals, hashCode, toString and copy cover every primary-constructor
 * property, including the collections and nested maps, so two activities compare equal only when
 * all of these match. Text fields default to an empty string, and the three snag counts are
 * nullable but start at zero. The grouped property is read from the key trackStatus, is typed Any?
 * and defaults to the string "false", so callers must not assume it holds a Boolean.
 * submittedActivities and openActivities default to mutable sets but are exposed as read-only Set.
 */
data class AgendaActivity(

        @SerializedName("id")
        var id: String = "",

        @SerializedName("activity_name")
        var activityName: String = "",

        @SerializedName("activity_status")
        var activityStatus: String = "",

        @SerializedName("activity_type_id")
        var activityTypeId: String = "",

        @SerializedName("activity_precedence")
        var activityPrecedence: Int = 0,

        @SerializedName("unit_id")
        var unitId: String = "",

        @SerializedName("unit_label")
        var unitLabel: String = "",

        @SerializedName("days_left")
        var daysLeft: String = "",

        @SerializedName("deadline")
        var deadline: String = "",


        @SerializedName("current_user_id")
        var currentUserId: String = "",

        @SerializedName("current_user_name")
        var currentUserName: String = "",

        @SerializedName("current_action_map")
        var currentActionMap: String = "",

        @SerializedName("checklist_id")
        var checklistId: String = "",

        @SerializedName("priority")
        var priority: String = "",

        @SerializedName("processed_time")
        var processedTime: String = "",

        @SerializedName("submit_tag")
        var submitTag: String = "",

        @SerializedName("node_display_name")
        var nodeDisplayName: String = "",

        @SerializedName("for_review_snag")
        var forReviewSnagCount: Int? = 0,

        @SerializedName("open_snag")
        var openSnagCount: Int? = 0,

        @SerializedName("close_snag")
        var closedSnagCount: Int? = 0,

        @SerializedName("submitted_activities")
        var submittedActivities: Set<String> = mutableSetOf(),

        @SerializedName("open_activities")
        var openActivities: Set<String> = mutableSetOf(),

        @SerializedName("progress_track")
        var progressTrack: ProgressTrack? = null,

        @SerializedName("inspection_kind")
        var inspectionKind: String = "",

        @SerializedName("trackStatus")
        var grouped: Any? = "false",

        @SerializedName("user_action_map_v3")
        var userActionMapV3: HashMap<String, UserAction>? = null,

        @SerializedName("allowed_jump_stages")
        var allowedJumpStages: ArrayList<String> = arrayListOf(),

        @SerializedName("all_inspection_stages")
        var allInspectionStages: HashMap<String, HashMap<String, Any>>? = null,

        @SerializedName("stage")
        var stageName: String = "",

        @SerializedName("description")
        var description: String? = null,

        @SerializedName("agenda_users")
        var agendaUsers: List<String> = emptyList()

) {
    // Copies each CouchbaseActivity field to the matching parameter, with grouped as the one case
    // given a fallback: a null grouped becomes the string "false", matching the primary default.
    // For example, grouped = null yields "false", while grouped = true stays the Boolean true.
    // Other nullable fields such as progressTrack, description, userActionMapV3 and the snag
    // counts pass through unchanged, so a null on the source stays null here rather than taking
    // the primary-constructor default.
    constructor(couchbaseActivity: CouchbaseActivity) : this(
            id = couchbaseActivity.id,
            activityName = couchbaseActivity.activityName,
            activityStatus = couchbaseActivity.activityStatus,
            activityTypeId = couchbaseActivity.activityTypeId,
            activityPrecedence = couchbaseActivity.activityPrecedence,
            unitId = couchbaseActivity.unitId,
            unitLabel = couchbaseActivity.unitLabel,
            daysLeft = couchbaseActivity.daysLeft,
            deadline = couchbaseActivity.deadline,
            currentUserId = couchbaseActivity.currentUserId,
            currentUserName = couchbaseActivity.currentUserName,
            currentActionMap = couchbaseActivity.currentActionMap,
            checklistId = couchbaseActivity.checklistId,
            priority = couchbaseActivity.priority,
            processedTime = couchbaseActivity.processedTime,
            submitTag = couchbaseActivity.submitTag,
            nodeDisplayName = couchbaseActivity.nodeDisplayName,
            forReviewSnagCount = couchbaseActivity.forReviewSnagCount,
            openSnagCount = couchbaseActivity.openSnagCount,
            closedSnagCount = couchbaseActivity.closedSnagCount,
            submittedActivities = couchbaseActivity.submittedActivities,
            openActivities = couchbaseActivity.openActivities,
            progressTrack = couchbaseActivity.progressTrack,
            inspectionKind = couchbaseActivity.inspectionKind,
            grouped = couchbaseActivity.grouped ?: "false",
            userActionMapV3 = couchbaseActivity.userActionMapV3,
            allowedJumpStages = couchbaseActivity.allowedJumpStages,
            allInspectionStages = couchbaseActivity.allInspectionStages,
            stageName = couchbaseActivity.stageName,
            description = couchbaseActivity.description,
            agendaUsers = couchbaseActivity.agendaUsers
    )
}
