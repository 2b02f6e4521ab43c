/*
 * Posts a progress message, asks the repository to rename the file, and suspends while
 * RenameFileCollector handles each emitted result until the flow completes.
 */
package app.ticket.details

import com.cytatec.handoff.models.FileRenameData
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel

internal suspend fun renameFileCoroutine(
    viewModel: TicketDetailsViewModel,
    fileId: String,
    newName: String,
    onSuccess: (FileRenameData) -> Unit,
) {
    viewModel.messageLive.postValue("Renaming File...")
    val flow = viewModel.fileHandlingRepository.renameFile(fileId, newName)
    flow.collect(RenameFileCollector(onSuccess, viewModel))
}
