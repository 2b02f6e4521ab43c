/*
 * Carries a subject, resource type and permission under Gson JSON keys that match the property
 * names; defaults are user, filtered_view and can_view.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class RequestDetails(
    @SerializedName("subjectType")
    val subjectType: String = "user",
    @SerializedName("subjectId")
    val subjectId: String = "",
    @SerializedName("resourceType")
    val resourceType: String = "filtered_view",
    @SerializedName("permission")
    val permission: String = "can_view"
)
