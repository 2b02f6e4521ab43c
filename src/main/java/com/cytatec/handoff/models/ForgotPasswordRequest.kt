/*
 * Request body whose single field Gson writes under the JSON key "email".
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class ForgotPasswordRequest(
    @SerializedName("email") val emailId : String
)
