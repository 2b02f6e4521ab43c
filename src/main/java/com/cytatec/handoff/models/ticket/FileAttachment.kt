/*
 * Gson-mapped attachment metadata, in which version defaults to 0 and fileStatus to null.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class FileAttachment(
    @SerializedName("fileId")
    var fileId : String,
    @SerializedName("fileName")
    var fileName : String,
    @SerializedName("fileType")
    var fileType: String,
    @SerializedName("version")
    var version: Int = 0,
    @SerializedName("fileStatus")
    var fileStatus: String? = null,
    @Transient
    var downloadStatus: String? = null,
    @Transient
    var downloadSuccess : Boolean? = false,
)
