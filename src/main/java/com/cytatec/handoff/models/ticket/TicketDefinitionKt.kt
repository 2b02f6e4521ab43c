/*
 * Returns the name of the first status in statusList whose id matches, else an empty string.
 */
@file:JvmName("TicketDefinitionKt")

package com.cytatec.handoff.models.ticket

fun TicketDefinition.fetchStatus(statusId: String): String {
        statusList.forEach {
            if (it.id.equals(statusId)) {
                return it.name
            }
        }
        return ""
}
