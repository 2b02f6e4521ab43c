/*
 * Describes one input on a ticket form, read by Gson from JSON under the keys its SerializedName
 * annotations give, or built in code through the secondary constructor for core fields.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

/**
 * The JSON key for options is the singular "option", and value is typed Any? so it can hold
 * whatever the JSON carries for that field.
 */
data class TicketFormField(

    @SerializedName("fieldType") var fieldType: String ,

    @SerializedName("id") var id: String ,

    @SerializedName("layout") var layout: String? = null,

    @SerializedName("name") var name: String ,

    @SerializedName("overrideId") var overrideId: Boolean? = null,

    @SerializedName("placeholder") var placeholder: String? = null,

    @SerializedName("readOnly") var readOnly: Boolean ,

    @SerializedName("required") var required: Boolean ,

    @SerializedName("params") var params: Param? = null,

    @SerializedName("type") var type: String ,

    @SerializedName("value") var value: Any?,

    @SerializedName("option") var options: ArrayList<String>? = ArrayList(),

    var dateTimeISO: String = "",

    var isCoreField: Boolean = false,

    var isEditable: Boolean = false,

    var isHidden: Boolean = false
) {
    /** A core field built in code: not read-only, hidden as given. */
    constructor(type: String, id: String, name: String, hidden: Boolean, required: Boolean, fieldType: String, value: Any?) :
        this(fieldType = fieldType, id = id, name = name, readOnly = false, required = required, type = type, value = value, isHidden = hidden)
}
