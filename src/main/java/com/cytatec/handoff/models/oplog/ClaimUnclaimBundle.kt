/*
 * Mutable oplog record holding an action string with non-null task, ticket, project, module and
 * user ids.
 */
package com.cytatec.handoff.models.oplog

data class ClaimUnclaimBundle(
    var opAction: String,
    var taskId: String,
    var ticketId: String,
    var projectId: String,
    var moduleId: String,
    var userId: String,
) : OplogBundleInterface
