/*
 * Gson-mapped account record; the JSON keys username, customer_id and customer_name fill name,
 * customerId and customerName, and the rest match.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class UserPassword(
    @SerializedName("id")
    val id: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("username")
    val name: String,
    @SerializedName("customer_id")
    val customerId: String,
    @SerializedName("customer_name")
    val customerName: String,
)
