/*
 * Checklist record that Gson maps from mostly snake_case JSON keys; every field, layoutCheckpoints
 * included, is held as a plain String rather than structured data.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

data class Checklist (
    @SerializedName("id")
    val id: String,

    @SerializedName("checklist_id")
    val checklistId: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("layout")
    val layout: String,

    @SerializedName("customer_id")
    val customerId: String,

    @SerializedName("layout_checkpoints")
    val layoutCheckpoints: String
)
