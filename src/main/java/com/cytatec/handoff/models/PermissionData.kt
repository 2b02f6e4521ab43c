/*
 * Permission payload whose four id strings default to empty when not passed.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class PermissionData(
    @SerializedName("customerId") val customerId: String = "",
    @SerializedName("projectId") val projectId: String = "",
    @SerializedName("moduleId") val moduleId: String = "",
    @SerializedName("resourceType") val resourceType: String = "",
    @SerializedName("resourceIdList") val resourcedList: ArrayList<String>?,
)
