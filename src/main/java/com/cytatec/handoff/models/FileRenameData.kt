package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName


/**
 * Handle payload of rename file .
 */
data class FileRenameData(@SerializedName("message") val message: String, @SerializedName("data") val data: FileRenameInfo)
