/*
 * Holds an oplog bundle's values in mutable fields; unitSelections is a nullable list of
 * string-keyed maps defaulting to null.
 */
package com.cytatec.handoff.models.oplog

import java.util.HashMap

data class CreateMultiUnitActivityBundle (
    var opAction: String,
    var propertyId: String,
    var activityTypeId: String,
    var groupId: String?,
    var groupTitle: String?,

    var unitSelections: List<HashMap<String, Any>>? = null
): OplogBundleInterface
