/*
 * Metadata for one file, with snake_case JSON keys mapped by Gson; every field is nullable, so a
 * key missing from the JSON leaves that field null.
 */
package com.cytatec.handoff.models.file_upload_download

import com.google.gson.annotations.SerializedName

data class FileInfo(
    @SerializedName("file_id") val fileId: String? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("file_type") val fileType: String? = null,
    val version: Int? = null,
    val status: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null
)
