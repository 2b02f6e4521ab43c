/*
 * Gson type token for List<TaskDocument>, preserving the element type past erasure.
 */
package app.repository

import com.cytatec.handoff.models.ticket.TaskDocument
import com.google.gson.reflect.TypeToken

class TaskDocumentListType2 : TypeToken<List<TaskDocument>>()
