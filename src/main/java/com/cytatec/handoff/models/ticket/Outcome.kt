/*
 * Gson-mapped form outcome; both id and name are non-null strings.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class Outcome(
    @SerializedName("id") var id: String,
    @SerializedName("name") var name: String
)
