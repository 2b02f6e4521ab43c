package com.cytatec.handoff.models

/**
* Handle rename data information.
 */
data class FileRenameInfo(val fileId: String, val fileName: String, val fileType: String)
