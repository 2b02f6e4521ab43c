/*
 * Gson model pairing a form's keyed input data with its form_id, action and a per-field map of
 * FieldControls.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class FormDetails(
    @SerializedName("data") var formInputData: HashMap<String, Any>? = hashMapOf(),
    @SerializedName("form_id") val formId: String? = null,
    @SerializedName("action") val formAction: String? = null,
    @SerializedName("field_controls") val fieldControls: HashMap<String, FieldControls>? = null
)
