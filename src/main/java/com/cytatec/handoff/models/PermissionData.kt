package com.cytatec.handoff.models

import W4.b

import java.util.ArrayList

/**
 * resourcedList is nullable but has no default, so callers must pass it.
 */
data class PermissionData(
    @b("customerId") val customerId: String = "",
    @b("projectId") val projectId: String = "",
    @b("moduleId") val moduleId: String = "",
    @b("resourceType") val resourceType: String = "",
    @b("resourceIdList") val resourcedList: ArrayList<String>?,
)
