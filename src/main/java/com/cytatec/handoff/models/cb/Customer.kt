package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * When Gson parses customerReferenceData, nested objects become maps and JSON numbers become
 * Double values.
 */
data class Customer(
    @SerializedName("id")
    var id     : String?             = null,

    @SerializedName("customer_id")
    var customerId     : String?             = null,

    @SerializedName("type")
    var type     : String?             = null,

    @SerializedName("unit_types")
    var unitTypes     : List<UnitType>             = arrayListOf(),

    @SerializedName("customer_reference_data")
    var customerReferenceData     : Map<String, Any>?= emptyMap()
)
