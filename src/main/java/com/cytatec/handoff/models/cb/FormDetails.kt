package com.cytatec.handoff.models.cb

import W4.b

import java.util.HashMap

/**
 * formInputData defaults to an empty map; fieldControls defaults to null instead.
 */
data class FormDetails(
    @b("data") var formInputData: HashMap<String, Any>? = hashMapOf(),
    @b("form_id") val formId: String? = null,
    @b("action") val formAction: String? = null,
    @b("field_controls") val fieldControls: HashMap<String, FieldControls>? = null
)
