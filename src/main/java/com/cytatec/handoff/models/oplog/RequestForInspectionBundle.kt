/*
 * Holds an inspection-request oplog entry; formUpdate may be left out (defaults to null), but
 * previous_oplog_key must be passed, even as null.
 */
package com.cytatec.handoff.models.oplog

data class RequestForInspectionBundle (
    var opAction : String,
    var current_stage : String,
    var startInspectionStage : String,
    var activity_id : String,
    var formUpdate : HashMap<String, Any>? = null,
    var previous_oplog_key : String?
): OplogBundleInterface
