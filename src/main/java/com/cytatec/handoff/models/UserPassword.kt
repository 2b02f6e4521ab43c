package com.cytatec.handoff.models

import W4.b

/**
 * Here customerId carries "customer_id", unlike User, whose customerId carries "customer".
 */
data class UserPassword(
    @b("id")
    val id: String,
    @b("email")
    val email: String,
    @b("username")
    val name: String,
    @b("customer_id")
    val customerId: String,
    @b("customer_name")
    val customerName: String,
)
