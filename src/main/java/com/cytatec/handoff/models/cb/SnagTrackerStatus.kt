/*
 * Maps short tracker codes to two work states.
 */
package com.cytatec.handoff.models.cb

enum class SnagTrackerStatus(val value: String) {
    WORK_PROGRESS(value = "WP"),
    WORK_COMPLETE("C");

    companion object {
        fun getValue(value: String): SnagTrackerStatus? {
            return values().find {
                // The match is exact and case-sensitive, so "wp" returns null.
                it.value == value
            }
        }
    }
}
