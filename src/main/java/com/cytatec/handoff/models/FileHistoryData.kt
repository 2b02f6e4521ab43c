/*
 * One file-version entry from a history list, mapped by Gson from snake_case JSON keys. Server
 * fields are read-only. The two @Transient vars hold display text, start as empty strings, and
 * Gson skips them both ways.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * actualUserName reads the user_name key, while userName is a separate transient field.
 */
data class FileHistoryData(
    @SerializedName("file_id")
    val fileId: String,

    @SerializedName("file_name")
    val fileName: String,

    @SerializedName("file_type")
    val fileType: String,

    @SerializedName("version")
    val version: Int,

    @SerializedName("status")
    val status: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("updated_at")
    val updatedAt: String,

    @SerializedName("size")
    val size: Int,

    @SerializedName("original_file_name")
    val originalFileName: String,

    @SerializedName("user_id")
    val userId: String,

    @SerializedName("user_name")
    val actualUserName: String,

    @Transient
    var formattedDate: String? = "",

    @Transient
    var userName: String? = ""
)
