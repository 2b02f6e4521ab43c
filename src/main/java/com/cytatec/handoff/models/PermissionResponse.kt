/*
 * Permission reply with a Boolean status and data that may be null.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class PermissionResponse(
    @SerializedName("status") val status: Boolean,
    @SerializedName("data") val data: PermissionData?
)
