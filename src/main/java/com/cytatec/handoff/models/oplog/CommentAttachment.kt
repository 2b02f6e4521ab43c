/*
 * Describes one attached file by its id, name, type and integer version.
 */
package com.cytatec.handoff.models.oplog

data class CommentAttachment(
    var fileId: String,
    var fileName: String,
    var fileType: String,
    var version: Int
)
