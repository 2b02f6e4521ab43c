package com.cytatec.handoff.models.ticket

import W4.b

/**
 * Extends Throwable so it can be thrown; equality compares only these five properties.
 */
data class ApiErrorResponse(
    @b("status")
    var status : Boolean = false,
    @b("errorMessage")
    var errorMessage : String = "",
    @b("errorType")
    var errorType : String = "",
    @b("statusCode")
    var statusCode : Int = -1,
    @b("payload")
    var payload : String = ""
) : Throwable()
