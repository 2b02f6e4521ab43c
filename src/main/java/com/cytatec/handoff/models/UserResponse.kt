/*
 * Holds a user/session payload parsed by Gson; snake_case JSON keys map through SerializedName,
 * while the other fields use their Kotlin names as keys.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so missing keys can leave any of them null.
 */
data class UserResponse(
    val replicationDatabase: String? = null,
    val websocketReplicationHost: String? = null,
    val ttl: Int? = null,
    val user: User? = null,
    @SerializedName("session_id")
    val sessionId: String? = null,
    @SerializedName("cookie_name")
    val cookieName: String? = null,
    @SerializedName("auth_token")
    val authToken: String? = null,
    @SerializedName("auth_refresh_token")
    val refreshToken: String? = null,
    @SerializedName("firebase_auth")
    val firebaseToken: String? = null)
