/*
 * Lists, as optional string lists, who may act as maker or checker, start activities, and create
 * units or duplicate unit activities.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each list from its snake_case key, and a list stays null when its key is absent.
 */
data class Permission(
    @SerializedName("allowed_maker")
    val allowedMaker: List<String>? = null,
    @SerializedName("allowed_checker")
    val allowedChecker: List<String>? = null,
    @SerializedName("allowed_start_activity")
    val allowedStartActivity: List<String>? = null,
    @SerializedName("allowed_create_unit")
    val allowedCreateUnit: List<String>? = null,
    @SerializedName("allowed_create_duplicate_unit_activity")
    val allowedCreateDuplicateUnitActivity: List<String>? = null
)
