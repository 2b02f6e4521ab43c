/*
 * Records a module form save; only projectId and opAction must be given.
 */
package com.cytatec.handoff.models.oplog

data class ModuleSaveOplogBundle(

    var taskId: String?=null,
    var projectId:String,
    var moduleId:String?=null,
    var opAction: String,
    var taskForm: HashMap<String, Any>?=null

) : OplogBundleInterface
