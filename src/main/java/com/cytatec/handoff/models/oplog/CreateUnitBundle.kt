/*
 * Holds a unit oplog bundle in mutable fields; every field must be passed, and the last five,
 * floorIdx through description, accept null.
 */
package com.cytatec.handoff.models.oplog

data class CreateUnitBundle(
    var opAction: String,
    var unitId: String,
    var blockId: String,
    var unitType: String,

    var title: String,
    var floorIdx: Int?,

    var parentUnit: String?,
    var spaceType: String?,
    var processFlowId: String?,
    var description: String?

) : OplogBundleInterface
