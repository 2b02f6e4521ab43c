/*
 * Request body with the current app version and a nullable, reassignable login version.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class AppUpdateRequest(

    @SerializedName("currentAppVersion") val currentAppVersion:String,
    @SerializedName("appLoginVersion") var appLoginVersion:String?
)
