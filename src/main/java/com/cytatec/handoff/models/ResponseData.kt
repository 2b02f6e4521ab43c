/*
 * Pairs a generic payload with a status string that stays reassignable.
 */
package com.cytatec.handoff.models

data class ResponseData<T>(
    var status: String,
    val data: T
)
