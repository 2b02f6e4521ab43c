/*
 * Gson-mapped user record; the JSON keys username, customer_logo and customer fill name,
 * customerLogo and customerId.
 */
package com.cytatec.handoff.models

import com.google.gson.annotations.SerializedName

data class User(
    val id: String,
    val email: String,
    val status: String,
    @SerializedName("username")
    val name: String,
    @SerializedName("customer_logo")
    val customerLogo: String,
    @SerializedName("customer")
    val customerId: String,
)
