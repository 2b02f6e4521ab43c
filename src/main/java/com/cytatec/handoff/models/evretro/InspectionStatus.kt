/*
 * Holds an inspection's status and completion date, both as nullable strings.
 */
package com.cytatec.handoff.models.evretro

data class InspectionStatus(
    val status: String?,
    val completion_date: String?
)
