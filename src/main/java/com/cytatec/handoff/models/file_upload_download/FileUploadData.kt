/*
 * Wraps an upload response: a message plus the uploaded file's details.
 */
package com.cytatec.handoff.models.file_upload_download

data class FileUploadData(
    val message: String,
    val data: FileUploadInfo,
)
