/*
 * Models a project read from JSON with Gson: its logo, module ids, properties, permissions and
 * status, plus a local module list and selection flag.
 */
package com.cytatec.handoff.models.cb

import com.google.gson.annotations.SerializedName

/**
 * Only id, title and projectImage lack defaults, so direct construction must pass them; modules
 * holds string ids, while moduleList holds Module objects.
 */
data class Project(
    @SerializedName("id")  val id: String,
    @SerializedName("title")
    var title: String?,
    @SerializedName("logo")
    val projectImage: String,
    @SerializedName("modules")
    val modules: List<String>? = ArrayList(),
    @SerializedName("properties_list")
    var propertyList: List<Property>? = ArrayList(),
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("customer_id")
    var customerId: String? =  null,
    @SerializedName("permissions")
    var permissions: Permission? = null,
    @SerializedName("location")
    var location: String? = null,
    @SerializedName("status")
    var status: String? = null,
    // Not serialized; filled in locally
    var moduleList: List<Module>? = ArrayList(),
    var isSelected: Boolean = false
)
