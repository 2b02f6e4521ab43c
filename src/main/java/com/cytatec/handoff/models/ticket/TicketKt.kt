/*
 * Maps user ids to names through the "usersMap" process variable, keeping the id itself when the
 * map lacks it.
 */
@file:JvmName("TicketKt")

package com.cytatec.handoff.models.ticket

fun Ticket.fetchStringifyUsernames(userIds: ArrayList<String>): String {
    val ids = StringBuilder()
    val usersMap =
        processVariables.get("usersMap") as Map<String, String>
    for (id in userIds) {
        ids.append((usersMap[id] ?: id) + ",")
    }
    // For ids [a, b] with only a mapped to Ann, the result is "Ann,b".
    return ids.toString().removeSuffix(",")

}

fun Ticket.fetchUsername(userId: String): String {
    val usersMap =
        processVariables.get("usersMap") as Map<String, String>
    if (usersMap.containsKey(userId))
        return usersMap.get(userId).toString()
    else
        return userId

}
