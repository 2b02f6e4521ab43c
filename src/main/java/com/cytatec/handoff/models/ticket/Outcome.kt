package com.cytatec.handoff.models.ticket

import W4.b

/**
 * id and name have no defaults, so every Outcome must be built with both.
 */
data class Outcome(
    @b("id") var id: String,
    @b("name") var name: String
)
