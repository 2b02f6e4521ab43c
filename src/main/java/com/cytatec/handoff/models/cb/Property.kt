/*
 * Describes a property record that Gson parses from JSON, with its blocks, owner ids, floor
 * drawings and local selection and sync flags.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "blockList" fills allowedBlockList and "blocks_list" fills blockList. projectId,
 * projectName, isSelected and isSynced have no annotation, so Gson matches them by field name.
 */
data class Property(
    @SerializedName("id") val id: String,
    @SerializedName("blocks_list") var blockList: List<Block>,
    @SerializedName("property_id") var propertyId: String,
    @SerializedName("property_name") val propertyName: String,
    @SerializedName("property_image_url") val propertyImageUrl: String,
    @SerializedName("customer_id") val customerId: String,
    @SerializedName("is_not_allowed_create") var isAllowedNotCreate: Boolean = false,
    @SerializedName("is_qcl") var isQcl: Boolean = false,
    @SerializedName("blockList") var allowedBlockList: List<Block>? = ArrayList(),
    var projectId: String,
    var projectName: String,
    var isSelected: Boolean = false,
    var isSynced: Boolean = false,
    @SerializedName("floor_drawings")
    var floorDrawings: FloorDrawings? = FloorDrawings()
)
