/*
 * Mutable oplog record for a comment, with ids, action, comment type and message; taskId may be
 * null, and attachments defaults to null when omitted.
 */
package com.cytatec.handoff.models.oplog

data class CommentOplogBundle(
    var taskId: String?,
    var ticketId: String,
    var moduleId: String,
    var projectId: String,
    var userId: String,
    var opAction: String,
    var commentType: String,
    var commentMessage: String,
    var attachments: List<CommentAttachment>? = null
) : OplogBundleInterface
