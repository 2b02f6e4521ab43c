package com.cytatec.handoff.models

import W4.b

/**
 * Both fields are required; keep the b strings when renaming properties.
 */
data class FirebaseAuthCustomAuthTokenRequest(
    @b("id") val userId: String,
    @b("customername") val customerName: String,
)
