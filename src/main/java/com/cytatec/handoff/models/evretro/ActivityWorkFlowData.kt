/*
 * Pairs the typed workflow nodes, by key, with the untyped all_inspection_stages map.
 */
package com.cytatec.handoff.models.evretro

import com.google.gson.annotations.SerializedName

data class ActivityWorkFlowData(
    val nodes: HashMap<String, WorkflowData>,

    @SerializedName("all_inspection_stages")
    var allInspectionStages: HashMap<String, HashMap<String, Any?>>? = null

) {


}
