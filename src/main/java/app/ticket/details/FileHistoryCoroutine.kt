/*
 * Runs a file-history request through the view model's repository and reports status, progress and
 * errors on its LiveData fields.
 */
package app.ticket.details

import com.cytatec.handoff.models.FileHistoryData
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import kotlinx.coroutines.flow.catch

// Loads the history of the file given under "fileId" and passes its entries to onResult.
suspend fun fileHistoryCoroutine(viewModel: TicketDetailsViewModel,
                                 args: Map<String, Any?>,
                                 onResult: (List<FileHistoryData>) -> Unit) {
    viewModel.messageLive.postValue("Launching History...")
    // A missing or non-String "fileId" throws here.
    viewModel.fileHandlingRepository.getFileHistory(args["fileId"] as String
    ).catch {error ->
        viewModel.handleError(error)
        // A failure also ends progress.
        viewModel.progressDoneLive.postValue(Unit)
        viewModel.errorMessageLive.postValue(error.message)
    }.collect {
        viewModel.progressDoneLive.postValue(Unit)
        // Null data still ends progress but skips onResult.
        it.data?.let { data ->
            onResult(data)
        }
    }

}
