package com.cytatec.handoff.models

import W4.b

/**
 * No defaults: all six non-null strings must be supplied at construction.
 */
data class User(
    val id: String,
    val email: String,
    val status: String,
    @b("username")
    val name: String,
    @b("customer_logo")
    val customerLogo: String,
    @b("customer")
    val customerId: String,
)
