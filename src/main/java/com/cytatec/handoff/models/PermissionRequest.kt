package com.cytatec.handoff.models

import W4.b

/**
 * Every field has a default, so PermissionRequest() gives empty ids and a null request.
 */
data class PermissionRequest(
    @b("customerId") val customerId: String = "",
    @b("projectId") val projectId: String = "",
    @b("moduleId") val moduleId: String = "",
    @b("request") val request: RequestDetails? = null
)
