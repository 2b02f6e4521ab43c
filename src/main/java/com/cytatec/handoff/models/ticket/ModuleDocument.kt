package com.cytatec.handoff.models.ticket

import W4.b

/**
 * The priority lookups in ModuleDocumentKt expect each priorities value to be a map holding
 * "title" and "id".
 */
data class ModuleDocument(
    @b("type") var type: String? = null,
    @b("customer_id") var customerId: String? = null,
    @b("id") var id: String? = null,
    @b("title") var title: String? = null,
    @b("priorities") var priorities: Map<String, Any?> = emptyMap(),
    @b("feature_config") var featureConfig: Map<String, Any?>? = emptyMap(),
    @b("core_fields") var coreFields: List<TicketFormField> = arrayListOf()
)
