/*
 * Holds one unit record mapped from JSON by Gson, with each property bound to its key through
 * @SerializedName. Identity, location and grouping data arrive through the constructor. The body
 * properties are written only by Gson's reflection because their setters are private; description
 * is the one that callers can also change.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * The generated equals, hashCode, toString and copy use only the constructor parameters. Two units
 * that differ only in body properties, such as status, therefore compare equal.
 */
data class CouchbaseUnit(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("unit_type") val unitType : String,
    @SerializedName("type") val type: String,
    @SerializedName("block_id")val blockId: String,
    @SerializedName("block_name") val blockName: String,
    @SerializedName("floor") val floor: String,
    @SerializedName("layout") val layout: String,
    @SerializedName("group_id") val groupId: String?,
    @SerializedName("group_title") val groupTitle: String?,
    @SerializedName("group_type") val groupType: String?,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("property_id") val propertyId: String,
    @SerializedName("priority") val priority: String,
    @SerializedName("apt") val apt: String,
    @SerializedName("phase") val phase: String,

    @SerializedName("trackStatus")
    val grouped: Any="false",



    ) {
    /**
     * No-arg constructor so Gson runs the default values and property initializers.
     */
    private constructor() : this("", "", "", "", "", "", "", "", null, null, null, "", "", "", "", "")

    @SerializedName("description")
    var description: String? = null

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("process_flow_id")
    var processFlowId: String? = null
        private set

    @SerializedName("refresh_time")
    var refreshTime: String? = null
        private set

    @SerializedName("created_by")
    var createdBy: String? = null
        private set

    @SerializedName("spaceType")
    var spaceType: String? = null
        private set

    @SerializedName("floor_idx")
    var floorIndex: Int? = null
        private set

    @SerializedName("floor_label")
    var floorLabel: String? = null
        private set

    @SerializedName("parent_unit")
    var parentUnit: String? = null
        private set

    @Transient
    var activities: MutableList<CouchbaseActivity> = arrayListOf()

}
