/*
 * Holds one form field's settings as read from JSON through Gson, plus mutable state for the
 * user's entry: values, change and limit flags, image paths and a signature. Annotated properties
 * use the listed JSON keys, and the rest keep their own property names.
 */
package com.cytatec.handoff.models.cb

import com.cytatec.handoff.models.UserSignature
import com.google.gson.annotations.SerializedName

/**
 * Only id and position lack defaults, so there is no no-argument constructor. Gson then creates
 * instances without running the constructor, so keys missing from the JSON leave fields null,
 * false or zero rather than these defaults.
 */
data class FormFieldConfig constructor(

    @SerializedName("id")
    var id: String,

    @SerializedName("label")
    var label: String? = "",

    @SerializedName("measurement_type")
    var measurementType: String? = "",

    @SerializedName("input_type")
    var inputType: String? = "",

    @SerializedName("isMandatory")
    var isMandatory: Boolean? = false,

    var inputValue: String? = "",

    var newInputValue: String? = null,

    @SerializedName("prefill_data")
    var prefillData: List<String>? = listOf(),

    var isValueChanged: Boolean = false,

    var isLimitExceeded: Boolean = false,

    var fieldEditable: Boolean = false,

    var imageFiles: ArrayList<String>? = arrayListOf(),

    var newImageFiles: ArrayList<String>? = arrayListOf(),

    var firstImageAttached : String? = "",

    @SerializedName("position")
    var position: Int,

    @SerializedName("description")
    val description: String? = "",

    var userSignature : UserSignature? = null,

    @SerializedName("custom_message")
    var customMessage : String? = "",

    @SerializedName("restricted_range")
    var restrictedRange: IntArray? = null,
)
