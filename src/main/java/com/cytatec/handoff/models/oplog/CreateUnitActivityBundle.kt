/*
 * Holds a unit-activity oplog bundle in mutable fields; only titleSuffix, description and
 * previous_oplog_key may be null.
 */
package com.cytatec.handoff.models.oplog

data class CreateUnitActivityBundle (
    var opAction: String,
    var unitActivityId: String,
    var unitId: String,
    var propertyId: String,
    var activityTypeId: String,
    var titleSuffix: String?,
    var description: String?,
    var previous_oplog_key: String?,
): OplogBundleInterface
