/*
 * Attachment record whose fileName Gson fills from the JSON key filename.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class Attachment (
    @SerializedName("filename")
    var fileName: String = "")
