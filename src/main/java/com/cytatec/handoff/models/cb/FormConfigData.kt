package com.cytatec.handoff.models.cb

import W4.b

import java.util.HashMap

/**
 * formFields has no default and must be supplied; description defaults to "".
 */
data class FormConfigData (
    @b("form_fields") val formFields: HashMap<String, FormFieldConfig>,
    @b("id") val formId: String? = null,
    @b("type") val docType: String? = null,
    @b("customer_id") val customerId: String? = null,
    @b("description") val description: String? = ""
)
