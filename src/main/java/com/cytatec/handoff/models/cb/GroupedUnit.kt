/*
 * Models a unit record whose fields map to snake_case JSON keys through Gson annotations. One
 * secondary constructor reads a loose key-value map. Another copies a CouchbaseUnit, putting its
 * group id and group title into this object's id and title. Both paths set the three group fields
 * to null and grouped to "true".
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * Only the group fields are nullable. grouped is typed Any, serialized under the trackStatus key,
 * and defaults to the string "true" rather than a Boolean. The CouchbaseUnit constructor throws if
 * that unit's groupId or groupTitle is null.
 */
data class GroupedUnit (
    @SerializedName("id") var id: String,
    @SerializedName("type") var type: String,
    @SerializedName("title") var title: String,
    @SerializedName("unit_type") var unitType: String,
    @SerializedName("block_id") var blockId: String,
    @SerializedName("block_name") var blockName: String,
    @SerializedName("floor") var floor: String,
    @SerializedName("customer_id") var customerId: String,
    @SerializedName("property_id") var propertyId: String,
    @SerializedName("layout") var layout: String,
    @SerializedName("group_id") var groupId: String?,
    @SerializedName("group_title") var groupTitle: String?,
    @SerializedName("group_type") var groupType: String?,
    @SerializedName("priority") var priority: String,
    @SerializedName("apt") var apt: String,
    @SerializedName("phase") var phase: String,
    @SerializedName("trackStatus") var grouped: Any = "true"
) {
    /**
     * Every value except priority is cast with as String, so a missing key or a non-String value
     * throws. A missing or null priority becomes an empty string, and any group values in the map
     * are ignored.
     */
    constructor(map: Map<String, Any?>) : this(
        id = map["id"] as String,
        type = map["type"] as String,
        title = map["title"] as String,
        unitType = map["unit_type"] as String,
        blockId = map["block_id"] as String,
        blockName = map["block_name"] as String,
        floor = map["floor"] as String,
        customerId = map["customer_id"] as String,
        propertyId = map["property_id"] as String,
        layout = map["layout"] as String,
        groupId = null,
        groupTitle = null,
        groupType = null,
        priority = map["priority"] as String? ?: "",
        apt = map["apt"] as String,
        phase = map["phase"] as String,
        grouped = "true"
    )

    // Secondary constructor: Converts from CouchbaseUnit
    constructor(couchbaseUnit: CouchbaseUnit) : this(
        id = couchbaseUnit.groupId!!,
        type = couchbaseUnit.type,
        title = couchbaseUnit.groupTitle!!,
        unitType = couchbaseUnit.unitType,
        blockId = couchbaseUnit.blockId,
        blockName = couchbaseUnit.blockName,
        floor = couchbaseUnit.floor,
        customerId = couchbaseUnit.customerId,
        propertyId = couchbaseUnit.propertyId,
        layout = couchbaseUnit.layout,
        groupId = null,
        groupTitle = null,
        groupType = null,
        priority = couchbaseUnit.priority,
        apt = couchbaseUnit.apt,
        phase = couchbaseUnit.phase,
        grouped = "true"
    )

}
