package com.cytatec.handoff.models.ticket

import W4.b

/**
 * Only id and name are required; both category fields default to null.
 */
data class Status(
        @b("id") var id: String,
        @b("name") var name: String,
        @b("statusCategoryId") var statusCategoryId: String? = null,
        @b("statusCategoryName") var statusCategoryName: String? = null
)
