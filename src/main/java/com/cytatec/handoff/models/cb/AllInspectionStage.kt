/*
 * Wraps inspection details for each stage in one HashMap keyed by string.
 */
package com.cytatec.handoff.models.cb

data class AllInspectionStage(
    val inspectionsStages: HashMap<String, InspectionDetails>
)
