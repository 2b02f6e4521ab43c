package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * Handle change password response.
 */
class ChangePasswordResponse(@SerializedName("notificationSent") val isNotificationSent:Boolean, @SerializedName("user") val user: UserPassword)
