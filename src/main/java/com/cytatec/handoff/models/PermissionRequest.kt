/*
 * Permission query; every field has a default, so PermissionRequest() builds empty ids with null
 * request details.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class PermissionRequest(
    @SerializedName("customerId") val customerId: String = "",
    @SerializedName("projectId") val projectId: String = "",
    @SerializedName("moduleId") val moduleId: String = "",
    @SerializedName("request") val request: RequestDetails? = null
)
