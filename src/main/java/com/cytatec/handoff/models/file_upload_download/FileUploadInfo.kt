/*
 * Details of an uploaded file: its id, name, type, status and version.
 */
package com.cytatec.handoff.models.file_upload_download

data class FileUploadInfo(
    val fileId: String,
    val fileName: String,
    val fileType: String,
    val fileStatus: String,
    val version: Int
)
