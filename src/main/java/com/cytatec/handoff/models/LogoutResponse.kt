/*
 * Holds a logout outcome as a success flag plus a message string.
 */
package com.cytatec.handoff.models

data class LogoutResponse(val success: Boolean, val message: String)
