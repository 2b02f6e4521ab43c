package com.cytatec.handoff.models.cb

import W4.b

/**
 * id, title and projectImage have no default. modules and propertyList start as empty lists but
 * still accept null, so callers must handle both.
 */
data class Project(
    @b("id")  val id: String,
    @b("title")
    var title: String?,
    @b("logo")
    val projectImage: String,
    @b("modules")
    val modules: List<String>? = ArrayList(),
    @b("properties_list")
    var propertyList: List<Property>? = ArrayList(),
    @b("name")
    var name: String? = null,
    @b("description")
    var description: String? = null,
    @b("type")
    var type: String? = null,
    @b("customer_id")
    var customerId: String? =  null,
    @b("permissions")
    var permissions: Permission? = null,
    @b("location")
    var location: String? = null,
    @b("status")
    var status: String? = null,
    // Not serialized; filled in locally
    var moduleList: List<Module>? = ArrayList(),
    var isSelected: Boolean = false
)
