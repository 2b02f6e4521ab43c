/*
 * Groups a checklist row's status change with its activity, stage and action as an
 * OplogBundleInterface payload; only previous_oplog_key may be null.
 */
package com.cytatec.handoff.models.oplog

data class CheckPointUpdateBundle(
    var activity_id: String,
    var current_stage: String,
    var opAction: String,
    var checklist_id: String,
    var row_id: String,
    var status: String,
    var status_enabled: Boolean,
    var previous_oplog_key: String?
) : OplogBundleInterface
