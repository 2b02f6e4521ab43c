/*
 * Records one task's assignee change, from old to new, with its tenant, ticket and acting user,
 * for the oplog.
 */
package com.cytatec.handoff.models.oplog

data class TaskAssigneeChangeBundle(
    var tenant:String,
    var moduleId: String,
    var ticketId: String,
    var taskId: String,
    var opAction: String,
    var oldAssignee: String,
    var newAssignee: String,
    var userId:String
) : OplogBundleInterface
