package com.cytatec.handoff.models.cb

import W4.b

/**
 * fieldAction defaults to an empty string rather than null.
 */
data class FieldControls(
    @b("action") val fieldAction: String = ""
)
