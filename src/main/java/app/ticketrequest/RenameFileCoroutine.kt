/*
 * Renames a file through the repository while a progress message is shown, and passes the response
 * data to the callback on success.
 */
package app.ticketrequest

import app.form.ValueActionAdapter
import com.cytatec.handoff.models.ticket.ApiErrorResponse
import com.cytatec.handoff.project.screens.ticket.new_request.TicketNewRequestViewModel

suspend fun renameFileCoroutine(
    model: TicketNewRequestViewModel,
    fileId: String,
    newName: String,
    callback: ValueActionAdapter
) {
    model.progressMessage.postValue("Renaming File...")
    model.fileHandlingRepository.renameFile(fileId, newName).collect { result ->
        result.getOrNull()?.let { response ->
            callback(response.data)
            model.progressFinished.postValue(Unit)
        }
        // A Result holds either a value or an exception, so only one of these two branches runs
        // for each emission.
        result.exceptionOrNull()?.let { error ->
            model.logError(error)
            // ApiErrorResponse supplies its own errorMessage; any other error falls back to its
            // message, which becomes "null" when absent.
            if (error is ApiErrorResponse) {
                model.statusMessage.postValue(error.errorMessage)
            } else {
                model.statusMessage.postValue(error.message.toString())
            }
            model.progressFinished.postValue(Unit)
        }
    }
}
