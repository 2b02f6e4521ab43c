/*
 * Holds an inspection's starting node, stage label, form configuration and selection flag.
 */
package com.cytatec.handoff.models.cb

data class InspectionDetails(
    var startingNode: Int,
    var stageLabel: String? = "",
    var formConfigData: FormDetails? = null,
    var isSelected: Boolean = false,
)
