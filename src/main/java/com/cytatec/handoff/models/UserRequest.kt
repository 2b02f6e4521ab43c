/*
 * Holds email and password credentials, both nullable, so either may be null.
 */
package com.cytatec.handoff.models

data class UserRequest(
    val email: String?,
    val password: String?
)
