/*
 * Names of what happened in a ticket history event; type holds the lowercase text form.
 */
package com.cytatec.handoff.models.ticket

enum class HistoryEventName(val type: String) {
    CREATED("created"),
    ASSIGNED("assigned"),
    CHANGED("changed"),
    UPDATED("updated"),
    SET("set"),
    STATUS("status"),
    COMPLETED("completed"),
    ADDED("added"),
    DELETED("deleted")
}
