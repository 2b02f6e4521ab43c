/*
 * Holds a start-activity oplog entry; images, comment and user name may be null, and formUpdate
 * defaults to null so callers can omit it.
 */
package com.cytatec.handoff.models.oplog

data class StartActivityBundle(
    var opAction : String,
    var activity_id : String,
    var start_time : String,
    var images : List<String>?,
    var comment: String?,
    var user_name: String?,
    var formUpdate : HashMap<String, Any>? = null,
    var previous_oplog_key : String?
) : OplogBundleInterface
