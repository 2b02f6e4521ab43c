package com.cytatec.handoff.models.file_upload_download

import W4.b

/**
 * Every field is nullable and defaults to null, so any may be absent.
 */
data class FileInfo(
    @b("file_id") val fileId: String? = null,
    @b("file_name") val fileName: String? = null,
    @b("file_type") val fileType: String? = null,
    val version: Int? = null,
    val status: String? = null,
    @b("created_at") val createdAt: String? = null,
    @b("updated_at") val updatedAt: String? = null
)
