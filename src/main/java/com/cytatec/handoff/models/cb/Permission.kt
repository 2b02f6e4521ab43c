package com.cytatec.handoff.models.cb

import W4.b

/**
 * Each list defaults to null, so a list never set stays distinct from an empty one.
 */
data class Permission(
    @b("allowed_maker")
    val allowedMaker: List<String>? = null,
    @b("allowed_checker")
    val allowedChecker: List<String>? = null,
    @b("allowed_start_activity")
    val allowedStartActivity: List<String>? = null,
    @b("allowed_create_unit")
    val allowedCreateUnit: List<String>? = null,
    @b("allowed_create_duplicate_unit_activity")
    val allowedCreateDuplicateUnitActivity: List<String>? = null
)
