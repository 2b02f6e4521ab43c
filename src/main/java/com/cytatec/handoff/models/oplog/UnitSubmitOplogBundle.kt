/*
 * Holds one unit submission for the oplog: its stage, snag fields, submit flag, inspection details
 * and key handoff time.
 */
package com.cytatec.handoff.models.oplog

/**
 * Every field defaults to null, so a caller can set by name only the fields it has.
 */
data class UnitSubmitOplogBundle(
    var id: String ? = null,
    var opAction: String ? = null,
    var current_stage:String? = null,
    var closed_snag:String? = null,
    var fr_snag:String? = null,
    var open_snag:String? = null,
    var submit_flag:String? = null,
    var unit_id: String ? = null,
    var projectid:String ? = null,
    var wfid:String ? = null,
    var submit_inspection_photo_url: String? = null,
    var submit_inspection_description: String? = null,
    var key_hand_off_ts:String? = null,
) : OplogBundleInterface {
}
