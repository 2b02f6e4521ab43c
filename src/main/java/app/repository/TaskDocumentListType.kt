/*
 * Gson type token for parsing a JSON array into a list of TaskDocument.
 */
package app.repository

import com.cytatec.handoff.models.ticket.TaskDocument

class TaskDocumentListType: com.google.gson.reflect.TypeToken<List<TaskDocument>>()
