/*
 * Wraps a single token string for a portal token refresh call.
 */
package com.cytatec.handoff.models

data class RefreshPortalTokenRequest(
    val token: String
)
