package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * Handle FCM request .
 */
data class FcmRequest(@SerializedName("gcm") val token: String)
