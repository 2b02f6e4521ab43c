/*
 * Collects the repository's pickFile results for one attachment and passes each success value to
 * onSuccess. On failure it hands the exception to handleError and then reports false.
 */
package app.ticket.attachments

import androidx.fragment.app.FragmentActivity
import com.cytatec.handoff.project.screens.ticket.ticket_details.attachments.TicketAttachmentViewModel
import app.form.ValueActionAdapter

suspend fun TicketAttachmentViewModel.downloadFile(
    context: FragmentActivity, fileName: String, fileUrl: String, ticketId: Int?,
    progress: (Int) -> Unit, onSuccess: ((Boolean) -> Unit)?
) {
    fileHandlingRepository.pickFile(context, fileName, fileUrl, ticketId, ValueActionAdapter(3, progress as (Any?) -> Unit)).collect {
        it.onSuccess { file ->
            onSuccess?.invoke(file)
        }.onFailure { exception ->
            handleError(exception)
            // After a failure, onSuccess is called with false so the caller can reset its download
            // state.
            onSuccess?.invoke(false)
        }
    }
}
