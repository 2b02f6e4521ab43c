/*
 * Gson model holding a field's control action from the JSON key action.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class FieldControls(
    @SerializedName("action") val fieldAction: String = ""
)
