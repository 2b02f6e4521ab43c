package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * handle file rename request.
 */
 data class FileRenameRequest(@SerializedName("fileId")
                                   val fileId:String,@SerializedName("fileName") val fileName:String)
