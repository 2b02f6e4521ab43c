package com.cytatec.handoff.models.ticket

import W4.b

/**
 * name has no default and must always be given; fields defaults to an empty list but may still be
 * set to null.
 */
data class Form(
    @b("description") var description: String? = null,
    @b("fields") var fields: ArrayList<TicketFormField>? = arrayListOf(),
    @b("formDefinitionId") var formDefinitionId: String? = null,
    @b("key") var key: String? = null,
    @b("name") var name: String,
    @b("outcomes") var outcomes: ArrayList<Outcome> = arrayListOf()
)
