@file:JvmName("ModuleDocumentKt")

package com.cytatec.handoff.models.ticket

/**
 * Scans all priorities; the last one whose title matches (ignoring case) decides the result,
 * which is "" when it has no id or when nothing matches.
 */
fun ModuleDocument.getPriorityId(priorityValue: String): String {
    var priorityId = ""
    for (priorityMap in priorities.values) {
        // A priorities value that is not a map makes this cast throw ClassCastException.
        val title = (priorityMap as Map<String, String>)["title"]
        if (title.equals(priorityValue, ignoreCase = true)) {
            priorityId = priorityMap["id"] ?: ""
        }
    }
    return priorityId
}

/**
 * Returns "" for an unknown id, but a known id whose map lacks "title" yields "null".
 */
fun ModuleDocument.getPriorityValue(priorityId: String): String {
    return if (priorities.containsKey(priorityId)) {
        ((priorities)[priorityId] as Map<String, String>)["title"].toString()
    } else {
        ""
    }
}
