/*
 * Maps snag status strings to constants, which mix capitalised and lowercase text.
 */
package com.cytatec.handoff.models.cb

enum class SnagStatus(val value: String) {
    DELETE(value = "delete"),
    HOLD(value = "Hold"),
    CLOSE("Close"),
    FOR_REVIEW("for review"),
    REOPEN("reopen"),
    OPEN("open");

    companion object {
        fun getValue(value: String): SnagStatus? {
            return values().find {
                // Case is ignored, so "CLOSE" matches CLOSE. Unknown text returns null.
                it.value.equals(value, ignoreCase = true)
            }
        }
    }
}
