package com.cytatec.handoff.models

import W4.b

/**
 * status is a String here, while other responses use a Boolean status.
 */
data class ForgotPasswordResponse(
    @b("status") val status: String,
    @b("message") val message: String
)
