package com.cytatec.handoff.models

import W4.b

/**
 * Every field has a default, so RequestDetails() leaves subjectId empty.
 */
data class RequestDetails(
    @b("subjectType")
    val subjectType: String = "user",
    @b("subjectId")
    val subjectId: String = "",
    @b("resourceType")
    val resourceType: String = "filtered_view",
    @b("permission")
    val permission: String = "can_view"
)
