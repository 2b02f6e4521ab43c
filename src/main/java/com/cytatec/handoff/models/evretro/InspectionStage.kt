/*
 * Pairs an inspection stage name with its starting node as a Long.
 */
package com.cytatec.handoff.models.evretro

data class InspectionStage(
    val name: String,
    val startingNode: Long
)
