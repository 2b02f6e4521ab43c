package com.cytatec.handoff.models.cb

/**
 * Kinds of comment attachment, whose value strings are the lowercase words image and text.
 */
enum class CommentAttachmentType(val value: String) {
    ATTACHMENT_IMAGE("image"),
    ATTACHMENT_TEXT("text")
}
