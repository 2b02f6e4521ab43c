/*
 * Reply to a password reset request, holding status as a String, not a flag.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    @SerializedName("status") val status: String,
    @SerializedName("message") val message: String
)
