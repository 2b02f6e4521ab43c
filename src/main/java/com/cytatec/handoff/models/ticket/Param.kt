/*
 * Gson-mapped parameter holding only the multiple flag, false by default.
 */
package com.cytatec.handoff.models.ticket

import com.google.gson.annotations.SerializedName

data class Param(@SerializedName("multiple") var multiple : Boolean = false)
