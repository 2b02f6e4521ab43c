/*
 * Gson-mapped error body that extends Throwable, so a parsed error response can itself be thrown
 * or passed on as a failure.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class ApiErrorResponse(
    @SerializedName("status")
    var status : Boolean = false,
    @SerializedName("errorMessage")
    var errorMessage : String = "",
    @SerializedName("errorType")
    var errorType : String = "",
    @SerializedName("statusCode")
    var statusCode : Int = -1,
    @SerializedName("payload")
    var payload : String = ""
) : Throwable()
