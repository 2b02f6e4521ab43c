package com.cytatec.handoff.models.ticket

import W4.b

/**
 * multiple is false whenever the constructor is called without it.
 */
data class Param(@b("multiple") var multiple : Boolean = false)
