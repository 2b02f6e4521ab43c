/*
 * Deletes an attachment through the view model's file repository, using the fileId and optional
 * version from the map, and reports flow errors through statusMessage.
 */
package app.ticketrequest

import com.cytatec.handoff.models.file_upload_download.DeleteFileContent
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel
import kotlinx.coroutines.flow.catch

suspend fun deleteFileCoroutine(
    model: TicketNewRequestViewModel,
    params: MutableMap<String, Any>,
    callback: (Map<String, Any?>) -> Unit
) {
    model.fileHandlingRepository.deleteFile(
        DeleteFileContent(params["fileId"] as String, params["version"] as Int?)
    ).catch { e -> model.statusMessage.value = e.message }
        .collect { result ->
            if (result.isNotEmpty()) {
                callback(result)
            }
        }
}
