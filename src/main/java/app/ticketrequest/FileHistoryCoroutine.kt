/*
 * Loads an attachment's version history by fileId while a progress message is shown, then passes
 * any non-null result data to the form callback.
 */
package app.ticketrequest

import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel
import kotlinx.coroutines.flow.catch

suspend fun fileHistoryCoroutine(
    model: TicketNewRequestViewModel,
    fileMap: MutableMap<String, Any>,
    callback: FormLoadHandler
) {
    model.progressMessage.postValue("Launching History...")
    model.fileHandlingRepository.getFileHistory(fileMap["fileId"] as String)
        .catch { e ->
            model.progressFinished.postValue(Unit)
            model.statusMessage.value = e.message
        }.collect { result ->
            model.progressFinished.postValue(Unit)
            result.data?.let { data ->
                callback(data)
            }
        }
}
