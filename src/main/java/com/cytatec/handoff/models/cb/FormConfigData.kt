/*
 * Gson model for a form's configuration, mapping each form_fields key to a FormFieldConfig
 * alongside optional id, type, customer and description values.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class FormConfigData (
    @SerializedName("form_fields") val formFields: HashMap<String, FormFieldConfig>,
    @SerializedName("id") val formId: String? = null,
    @SerializedName("type") val docType: String? = null,
    @SerializedName("customer_id") val customerId: String? = null,
    @SerializedName("description") val description: String? = ""
)
