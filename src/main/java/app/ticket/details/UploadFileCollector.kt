/*
 * Handles each result of a file-upload flow. A success hands the response to the optional
 * onSuccess callback; a failure logs the error and hands its message to the optional onFailure
 * callback. Both cases post progressDoneLive. A null callback is skipped, but the progress signal
 * is still posted.
 */
package app.ticket.details

import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.ticket.ApiErrorResponse
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class UploadFileCollector(
    val onSuccess: ((FileUploadResponse) -> Any?)?,
    val viewModel: TicketDetailsViewModel,
    val onFailure: ((String) -> Any?)?,
) : FlowCollector<Result<FileUploadResponse?>> {
    override suspend fun emit(value: Result<FileUploadResponse?>) {
        val succeeded = value.isSuccess
        if (succeeded) {
            onSuccess?.invoke(value.getOrNull() as FileUploadResponse)
            viewModel.progressDoneLive.postValue(Unit)
        }
        val throwable = value.exceptionOrNull()
        if (throwable != null) {
            viewModel.logError(throwable)
            if (throwable is ApiErrorResponse) {
                onFailure?.invoke(throwable.errorMessage)
            } else {
                // A throwable that is not an ApiErrorResponse passes its message, which becomes
                // the text "null" when absent.
                onFailure?.invoke(throwable.message.toString())
            }
            viewModel.progressDoneLive.postValue(Unit)
        }
    }
}
