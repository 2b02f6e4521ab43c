/*
 * Carries a general set of oplog fields, all nullable with null defaults, so OplogBundle() with no
 * arguments is valid and callers set only the fields an operation needs.
 */
package com.cytatec.handoff.models.oplog

data class OplogBundle(

    var id: String? = null,
    var opAction: String? = null,
    var current_stage: String? = null,
    var unit_id: String? = null,
    var projectid: String? = null,
    var wfid: String? = null,
    var snag_id: String? = null,
    var snag_status_map: String? = null,
    var cat_id: String? = null,
    var comment: String? = null,
    var tracker_status: String? = null,
    var snag: HashMap<String, String>? = null,
    var previous_oplog_key:String?=null

    ) : OplogBundleInterface
