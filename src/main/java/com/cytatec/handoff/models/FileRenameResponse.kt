/*
 * Gson maps a rename reply's "status" flag and "data" body onto these fields.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class FileRenameResponse(
    @SerializedName("status") val status : Boolean,
    @SerializedName("data") val data : FileRenameData
)
