package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * Handle file history response.
 */
data class FileHistoryResponse(@SerializedName("status") val status: Boolean, @SerializedName("data") val data: List<FileHistoryData>?)
