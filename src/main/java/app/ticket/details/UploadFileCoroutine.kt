/*
 * Starts a file upload for the ticket details screen. It posts a progress message and packs the
 * file, its name, the path, the flag and the label into UploadFileContent. It then collects the
 * repository's upload flow with UploadFileCollector until the flow completes.
 */
package app.ticket.details

import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.file_upload_download.UploadFileContent
import com.cytatec.handoff.project.screens.ticket.ticket_details.TicketDetailsViewModel
import java.io.File

// onProgress is captured but not used while uploading.
internal suspend fun uploadFileCoroutine(
    viewModel: TicketDetailsViewModel,
    path: String?,
    file: File,
    flag: Boolean,
    label: String,
    onProgress: ((Int) -> Any?)?,
    onSuccess: ((FileUploadResponse) -> Any?)?,
    onFailure: ((String) -> Any?)?,
) {
    viewModel.messageLive.postValue("Upload is in progress...")
    // A null path is sent as an empty string.
    val pathOrEmpty = path ?: ""
    val fileName = file.name
    val uploadFileContent = UploadFileContent(file, pathOrEmpty, fileName, flag, label)
    val flow = viewModel.fileHandlingRepository.uploadFile(uploadFileContent)
    flow.collect(UploadFileCollector(onSuccess, viewModel, onFailure))
}
