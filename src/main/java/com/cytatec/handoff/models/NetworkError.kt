/*
 * As an IOException subtype, it is caught by I/O error handlers and keeps the message it was
 * given.
 */
package com.cytatec.handoff.models

import java.io.IOException

class NetworkError(override val message: String) : IOException()
