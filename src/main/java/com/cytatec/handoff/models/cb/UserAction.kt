package com.cytatec.handoff.models.cb

import W4.b

/**
 * Both fields have defaults, so the class can be constructed without arguments.
 */
data class UserAction(
    @b("user_id") val userId: String = "",
    @b("action") val action: String = ""
)
