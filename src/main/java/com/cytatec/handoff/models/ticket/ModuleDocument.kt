/*
 * Gson-mapped module document describing a ticket module's priorities, feature settings and core
 * form fields.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * Priorities must be keyed by priority id, each value a map with string "title" and "id" entries,
 * because the priority lookups cast them that way.
 */
data class ModuleDocument(
    @SerializedName("type") var type: String? = null,
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("priorities") var priorities: Map<String, Any?> = emptyMap(),
    @SerializedName("feature_config") var featureConfig: Map<String, Any?>? = emptyMap(),
    @SerializedName("core_fields") var coreFields: List<TicketFormField> = arrayListOf()
)
