package com.cytatec.handoff.models

import W4.b

/**
 * emailId has no default, so every caller must supply it.
 */
data class ForgotPasswordRequest(
    @b("email") val emailId : String
)
