/*
 * Pairs a user id with an action, read from snake_case JSON keys.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class UserAction(
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("action") val action: String = ""
)
