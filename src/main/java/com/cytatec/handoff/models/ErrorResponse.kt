package com.cytatec.handoff.models

/**
 * Handle for error respnose.
 */
 data class ErrorResponse(val status:String, override val message:String) : Throwable()
