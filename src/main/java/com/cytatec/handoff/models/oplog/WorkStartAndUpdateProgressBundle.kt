/*
 * Holds a unit's work start or progress update for the oplog. progress_log may be left out, but
 * previous_oplog_key has no default and must always be passed, even as null.
 */
package com.cytatec.handoff.models.oplog

data class WorkStartAndUpdateProgressBundle(
    var id:String,
    var opAction: String,
    var current_user: String,
    var current_stage:String,
    var unit_id:String,
    var start_time:String,
    var progress_log: HashMap<String, Any?>? = null,
    var previous_oplog_key: String?
) : OplogBundleInterface {
}
