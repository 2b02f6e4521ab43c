/*
 * Carries a ticket status for Gson, pairing a required id and name with an optional status
 * category.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class Status(
        @SerializedName("id") var id: String,
        @SerializedName("name") var name: String,
        @SerializedName("statusCategoryId") var statusCategoryId: String? = null,
        @SerializedName("statusCategoryName") var statusCategoryName: String? = null
)
