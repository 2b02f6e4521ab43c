/*
 * Carries a signature's file, timestamp and message as JSON fields for Gson.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

/**
 * Gson skips transient fields by default, so the local path and edit flag are neither read nor
 * written.
 */
data class UserSignature(
    @SerializedName("file")
    var file: String? = null,
    @SerializedName("timeStamp")
    var timeStamp: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @Transient
    var actualSignaturePath:String?=null,
    @Transient
    var isEditable:Boolean?=false
)
