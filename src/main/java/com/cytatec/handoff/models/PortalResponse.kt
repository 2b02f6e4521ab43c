package com.cytatec.handoff.models

import W4.b

/**
 * token is keyed "auth_token", unlike the unannotated token in RefreshPortalTokenRequest.
 */
data class PortalResponse(
    @b("auth_token") val token: String
)
