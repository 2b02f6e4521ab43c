/*
 * Carries a file to upload together with a draft flag; fileId, fileName and fileExtension are
 * nullable and default to empty strings.
 */
package com.cytatec.handoff.models.file_upload_download

import java.io.File

data class UploadFileContent(
    val file: File,
    val fileId: String? = "",
    val fileName: String? = "",
    val isDraft: Boolean = false,
    val fileExtension: String? = ""
)
