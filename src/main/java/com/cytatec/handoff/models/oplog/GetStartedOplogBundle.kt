/*
 * Holds a get-started operation for a unit at a stage; the comment and attachment list may be
 * null.
 */
package com.cytatec.handoff.models.oplog

data class GetStartedOplogBundle(
    var activity_id: String,
    var opAction: String,
    var current_user: String,
    var current_stage: String,
    var unit_id: String,
    var get_start_comment: String?,
    var get_start_attachment: List<String>?,
    var previous_oplog_key: String?
) : OplogBundleInterface
