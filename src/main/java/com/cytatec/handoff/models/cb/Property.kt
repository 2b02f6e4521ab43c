package com.cytatec.handoff.models.cb

import W4.b

/**
 * blockList and allowedBlockList come from different keys, "blocks_list" and "blockList"; the
 * unannotated project and selection fields take no key.
 */
data class Property(
    @b("id") val id: String,
    @b("blocks_list") var blockList: List<Block>,
    @b("property_id") var propertyId: String,
    @b("property_name") val propertyName: String,
    @b("property_image_url") val propertyImageUrl: String,
    @b("customer_id") val customerId: String,
    @b("is_not_allowed_create") var isAllowedNotCreate: Boolean = false,
    @b("is_qcl") var isQcl: Boolean = false,
    @b("blockList") var allowedBlockList: List<Block>? = ArrayList(),
    var projectId: String,
    var projectName: String,
    var isSelected: Boolean = false,
    var isSynced: Boolean = false,
    @b("floor_drawings")
    var floorDrawings: FloorDrawings? = FloorDrawings()
)
