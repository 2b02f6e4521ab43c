/*
 * Carries the same stage and activity fields as the inspection request, without formUpdate, so it
 * has no default arguments.
 */
package com.cytatec.handoff.models.oplog

data class StartInspectionBundle (
    var opAction : String,
    var current_stage : String,
    var startInspectionStage : String,
    var activity_id : String,
    var previous_oplog_key : String?
): OplogBundleInterface
