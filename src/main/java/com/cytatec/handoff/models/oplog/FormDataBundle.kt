/*
 * Holds one form operation for an activity and unit; form_id and form_data default to null, but
 * previous_oplog_key must be passed.
 */
package com.cytatec.handoff.models.oplog

data class FormDataBundle(
    var activity_id: String,
    var opAction: String,
    var current_user: String,
    var unit_id: String,
    var start_time: String,
    var form_id: String? = null,
    var form_data: HashMap<String, Any?>? = null,
    var previous_oplog_key: String?
) : OplogBundleInterface
