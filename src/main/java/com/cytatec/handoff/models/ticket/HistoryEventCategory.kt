/*
 * Categories of ticket history events, each holding its display text in type, such as "Due Date".
 */
package com.cytatec.handoff.models.ticket

enum class HistoryEventCategory (val type: String) {
    TICKET("Ticket"),
    USER_TASK("User task"),
    STATUS("Status"),
    PRIORITY("Priority"),
    DUE_DATE("Due Date"),
    FILE("File"),
    ASSIGNEE("Assignee"),
    TITLE("Title"),
    DESCRIPTION("Description")
}
