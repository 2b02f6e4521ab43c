/*
 * Receives the open, claim and release actions for a task card.
 */
package taskui

import com.cytatec.handoff.models.ticket.TaskDocument

interface TaskDocumentListener {
    fun onTaskOpen(document: TaskDocument)
    fun onClaim(document: TaskDocument)
    fun onRelease(document: TaskDocument)
}
