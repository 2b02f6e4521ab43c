/*
 * Holds an upload reply: a boolean status flag and its FileUploadData payload.
 */
package com.cytatec.handoff.models.file_upload_download

data class FileUploadResponse(
    val status: Boolean,
    val data: FileUploadData
)
