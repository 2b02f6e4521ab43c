/*
 * Holds one workflow node's state as read from JSON by Gson, each snake_case key mapped to a
 * camelCase property through its SerializedName. Nested form settings are held as FormDetails, and
 * delegationActors maps a string key to a list of strings.
 */
package com.cytatec.handoff.models.evretro

import com.google.gson.annotations.SerializedName
import com.cytatec.handoff.models.cb.FormDetails

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * keys missing from the JSON keep these defaults. addSnagPhotoNeeded is typed Any?, so Gson keeps
 * whatever JSON type arrives: a Boolean, Double, String or map.
 */
data class WorkflowData(
    @SerializedName("CL") var CL: String? = null,
    @SerializedName("action") var action: String? = null,
    @SerializedName("activity_name") var activityName: String? = null,
    @SerializedName("activity_precedence") var activityPrecedence: Int? = null,
    @SerializedName("actor") var actor: String? = null,
    @SerializedName("actor_type") var actorType: String? = null,
    @SerializedName("autodelegate") var autodelegate: Boolean? = null,
    @SerializedName("delegationActors") var delegationActors: Map<String, List<String>>? = null,
    @SerializedName("primary_actor") var primaryActor: String? = null,
    @SerializedName("milestone") var milestone: String? = null,
    @SerializedName("node_display_name") var nodeDisplayName: String? = null,

    @SerializedName("snag_filter") var snagFilter: String? = null,
    @SerializedName("stage") var stage: String? = null,
    @SerializedName("status") var status: String? = null,
    @SerializedName("node_action") var nodeAction: String? = null,
    @SerializedName("allowed_jump_stages") var allowedJumpStage : ArrayList<String> = arrayListOf(),
    @SerializedName("form_config") var formConfigData: FormDetails? = null,
    @SerializedName("mandatory_submit_inspection") var mandatorySubmitInspection: Boolean? = false,
    @SerializedName("add_snag_photo_needed") var addSnagPhotoNeeded: Any? = null,




    )
