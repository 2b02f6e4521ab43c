/*
 * Describes a ticket type as read by Gson: its project, title, initiators, start form fields,
 * statuses and a nested feature configuration.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.HashMap

/**
 * Several JSON keys differ from the property names, for example type_title fills name and
 * module_id fills module; featureConfig is three levels of string-keyed maps ending in untyped
 * values.
 */
data class TicketDefinition(
    @SerializedName("customer_id") var customerId: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("project_id") var projectId: String,
    @SerializedName("initiator") var initiators: ArrayList<String> = arrayListOf(),
    @SerializedName("isSuspended") var isSuspended: Boolean? = null,
    @SerializedName("module_id") var module: String? = null,
    @SerializedName("type_title") var name: String,
    @SerializedName("propertyId") var propertyId: String? = null,
    @SerializedName("start_form") var startForm: ArrayList<TicketFormField>?,
    @SerializedName("type") var type: String? = null,
    @SerializedName("version") var version: Int? = null,
    @SerializedName("statusesList") var statusList: ArrayList<Status>,
    @SerializedName("feature_config") var featureConfig: HashMap<String, HashMap<String, HashMap<String, Any>>>?
)
