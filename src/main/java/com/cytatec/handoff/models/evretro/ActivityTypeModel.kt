/*
 * Models an activity type that Gson can fill through the serialized names, or that can be built
 * from a raw map. The map constructor starts from the all-default primary constructor, copies id,
 * customer_id and title as strings, and passes wf_data to setWorkFlowData, which turns it into
 * typed workflow nodes plus the raw inspection stage map.
 */
package com.cytatec.handoff.models.evretro

import com.google.gson.annotations.SerializedName
import com.google.gson.Gson
import com.google.gson.GsonBuilder

data class ActivityTypeModel(
    @SerializedName("id") var id: String = "",
    @SerializedName("customer_id") var customerId: String = "",
    @SerializedName("title") var activityTitle: String = "",

    @SerializedName("wf_data") var workflow: ActivityWorkFlowData? = null
) {

    constructor(typeModelMap: Map<String, Any?>) : this() {
        // A missing or null entry falls back to an empty string, and a non-string value is stored
        // in its toString form.
        id = typeModelMap["id"]?.toString() ?: ""
        customerId = typeModelMap["customer_id"]?.toString() ?: ""
        activityTitle = typeModelMap["title"]?.toString() ?: ""
        workflow =
            setWorkFlowData(typeModelMap["wf_data"] as HashMap<String, HashMap<String, Any?>>?)

    }

    /**
     * These body properties are not in the primary constructor, so the data class equals,
     * hashCode, copy and toString ignore them.
     */
    var activityId: String? = null
    var activityName: String? = null
    var description: String? = null
    var isDelegate: Boolean = false
    var isSubmitted: Boolean = false
    var nodeDisplayName: String? = null
    var isAccessible = true
    var currentUserName = ""
    var allowedJumpStages: List<String> = arrayListOf()
    var unitName:String?=null
    var stageName = ""

    // Every entry except "all_inspection_stages" is converted to WorkflowData through a JSON round trip;
    // that one entry is kept as the raw map.
    private fun setWorkFlowData(map: HashMap<String, HashMap<String, Any?>>?): ActivityWorkFlowData? {
        val trueGson: Gson = GsonBuilder().create()
        val resultMap: HashMap<String, WorkflowData> = hashMapOf()
        var allInspection: HashMap<String, HashMap<String, Any?>>? = null

        worflowData@ map?.let { workFlowDataMap ->

            innerMap@ for ((key, value) in workFlowDataMap.entries) {
                // The match ignores case, so a key such as ALL_Inspection_Stages is also kept raw.
                if (key.equals("all_inspection_stages", true)) {
                    allInspection = value as HashMap<String, HashMap<String, Any?>>
                    continue@innerMap
                }

                resultMap[key] = trueGson.fromJson(
                    trueGson.toJson(value),
                    WorkflowData::class.java
                )
            }

            val workflowData = ActivityWorkFlowData(resultMap, allInspection)
            return workflowData

        } ?: return null
    }

}
