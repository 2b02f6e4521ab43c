/*
 * Records a module submission; opAction, ticketId and outcome are required, other fields default
 * to null.
 */
package com.cytatec.handoff.models.oplog

data class ModuleSubmitOplogBundle(

    var taskId: String?=null,
    var opAction: String,
    var moduleId:String?=null,
    var ticketId:String,
    var outcome: String,
    var formInput: HashMap<String, Any>?=null

) : OplogBundleInterface
