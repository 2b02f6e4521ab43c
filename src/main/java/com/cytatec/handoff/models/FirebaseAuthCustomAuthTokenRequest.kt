package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * Both fields are required; keep the SerializedName strings when renaming properties.
 */
data class FirebaseAuthCustomAuthTokenRequest(
    @SerializedName("id") val userId: String,
    @SerializedName("customername") val customerName: String,
)
