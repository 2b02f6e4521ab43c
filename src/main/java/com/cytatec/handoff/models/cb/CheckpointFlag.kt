/*
 * Checkpoint states; each value string equals its constant name and is stored as text in
 * ChecklistDetail.flag.
 */
package com.cytatec.handoff.models.cb

enum class CheckpointFlag(val value: String) {
    INACTIVE("INACTIVE"),
    SNAG_ADDED("SNAG_ADDED"),
    SNAG_DELETED("SNAG_DELETED"),
    ACTIVE("ACTIVE"),
    NOT_APPLICABLE("NOT_APPLICABLE")
}
