/*
 * Handles each result of a file-rename flow for the ticket details view model. On success it
 * passes the returned FileRenameData to the caller's callback. On failure it logs the throwable
 * and posts an error message. An ApiErrorResponse supplies its errorMessage; any other throwable
 * supplies its message, and a null message becomes the text "null".
 */
package app.ticket.details

import com.cytatec.handoff.models.FileRenameData
import com.cytatec.handoff.models.FileRenameResponse
import com.cytatec.handoff.models.ticket.ApiErrorResponse
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class RenameFileCollector(
    val onSuccess: (FileRenameData) -> Unit,
    val viewModel: TicketDetailsViewModel,
) : FlowCollector<Result<FileRenameResponse>> {
    override suspend fun emit(value: Result<FileRenameResponse>) {
        val succeeded = value.isSuccess
        if (succeeded) {
            // The cast requires a successful result to carry a response.
            onSuccess.invoke((value.getOrNull() as FileRenameResponse).data)
            viewModel.progressDoneLive.postValue(Unit)
        }
        // A Result is either success or failure, so one branch runs per emission, and each ends by
        // posting progressDoneLive.
        val throwable = value.exceptionOrNull()
        if (throwable != null) {
            viewModel.logError(throwable)
            if (throwable is ApiErrorResponse) {
                viewModel.errorMessageLive.postValue(throwable.errorMessage)
            } else {
                viewModel.errorMessageLive.postValue(throwable.message.toString())
            }
            viewModel.progressDoneLive.postValue(Unit)
        }
    }
}
