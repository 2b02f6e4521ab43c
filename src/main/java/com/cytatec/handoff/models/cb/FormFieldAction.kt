/*
 * Enum of field action codes, each carrying an identical string value.
 */
package com.cytatec.handoff.models.cb

enum class FormFieldAction(val value: String) {
    READ("READ"),
    RW("RW"),
    R("R")
}
