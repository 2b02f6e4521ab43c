/*
 * Identifies a file to delete; versionId stays null when not given.
 */
package com.cytatec.handoff.models.file_upload_download

data class DeleteFileContent(val fileId: String, val versionId: Int? = null)
