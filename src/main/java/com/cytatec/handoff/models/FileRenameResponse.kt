package com.cytatec.handoff.models

import W4.b

/**
 * data is non-null here, unlike PermissionResponse, whose data may be null.
 */
data class FileRenameResponse(
    @b("status") val status : Boolean,
    @b("data") val data : FileRenameData
)
