package com.cytatec.handoff.models.ticket

import W4.b

data class FileAttachment(
    @b("fileId")
    var fileId : String,
    @b("fileName")
    var fileName : String,
    @b("fileType")
    var fileType: String,
    @b("version")
    var version: Int = 0,
    @b("fileStatus")
    var fileStatus: String? = null,
    @Transient
    var downloadStatus: String? = null,
    @Transient
    var downloadSuccess : Boolean? = false,
)
