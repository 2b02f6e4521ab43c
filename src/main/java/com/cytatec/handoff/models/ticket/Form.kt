/*
 * Gson-mapped ticket form carrying its fields and possible outcomes; only name is required, and
 * fields is nullable, so readers must handle null as well as empty.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class Form(
    @SerializedName("description") var description: String? = null,
    @SerializedName("fields") var fields: ArrayList<TicketFormField>? = arrayListOf(),
    @SerializedName("formDefinitionId") var formDefinitionId: String? = null,
    @SerializedName("key") var key: String? = null,
    @SerializedName("name") var name: String,
    @SerializedName("outcomes") var outcomes: ArrayList<Outcome> = arrayListOf()
)
