package com.cytatec.handoff.models

import W4.b

/**
 * data is nullable, so callers must handle null separately from status.
 */
data class PermissionResponse(
    @b("status") val status: Boolean,
    @b("data") val data: PermissionData?
)
