/*
 * Lists submit kinds with their string codes; getValue scans every constant and returns null for
 * an unknown code.
 */
package com.cytatec.handoff.models.cb

enum class ActivitySubmitKind(val value: String) {

    PUSH_FIX("PUSH_FIX"),
    CERTIFY("CERTIFY"),
    COND_CERTIFY("COND_CERTIFY"),
    HANDOVER("KEY-HANDOVER"),
    CONTINUE("WPU_CONTINUE"),
    SKIP("SKIP");

    companion object {
        fun getValue(value: String): ActivitySubmitKind? {
            return values().find { it.value == value }
        }
    }
}
