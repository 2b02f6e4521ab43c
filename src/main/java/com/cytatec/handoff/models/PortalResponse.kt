/*
 * Maps the JSON key "auth_token" onto the token property.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class PortalResponse(
    @SerializedName("auth_token") val token: String
)
