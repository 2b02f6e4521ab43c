/*
 * Wraps one file upload in a cold Flow, so each collection runs the upload again and emits one
 * Result. The flow builds a multipart request from UploadFileContent: a file part with a guessed
 * MIME type, plus fileId and fileName text parts. It then calls the repository's api.uploadFile
 * with the draft flag. Success emits the response. A failure emits a parsed ApiErrorResponse when
 * the error body holds one, a connection message for an unknown host, or otherwise an exception
 * carrying the original message.
 */
package app.repository

import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.file_upload_download.UploadFileContent
import com.cytatec.handoff.models.ticket.ApiErrorResponse
import android.webkit.MimeTypeMap
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.rx.ResponseUtils
import java.net.UnknownHostException
import kotlinx.coroutines.flow.flow

class UploadFileFlow(
    private val content: UploadFileContent,
    private val repository: FileHandlingRepositoryImpl
) {
    fun flow(): Flow<Result<FileUploadResponse?>> =
        flow {
            var fileUpload: FileUploadResponse? = null
            try {
                val file = content.file
                val filename = file.name
                val surl = file.path
                val fileExtension: String? = content.fileExtension
                // An explicit fileExtension takes priority over one derived from the file path. An
                // unknown extension falls back to application/octet-stream just below.
                val ext = fileExtension ?: MimeTypeMap.getFileExtensionFromUrl(surl)
                var mimType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                if (mimType == null) {
                    mimType =
                        "application/octet-stream"
                }
                val requestFile = file.asRequestBody(mimType.toMediaTypeOrNull())
                val partImage = MultipartBody.Part.createFormData("file", filename, requestFile)
                val partFileId: MultipartBody.Part =
                    MultipartBody.Part.createFormData("fileId", content.fileId.toString())
                val partFileName: MultipartBody.Part =
                    MultipartBody.Part.createFormData("fileName", content.fileName.toString())

                fileUpload = repository.api.uploadFile(partImage, partFileId, partFileName , content.isDraft)
            } catch (e: Throwable) {
                // If the error body parses as an ApiErrorResponse, that object is emitted as the
                // failure and the flow ends. Otherwise handling falls through to the checks below.
                ResponseUtils.extractErrorBody(e)?.let { errorBody ->
                    GsonBuilder().create().fromJson<ApiErrorResponse?>(errorBody, ApiErrorResponseType().type)
                        ?.let {
                            emit(Result.failure(it))
                            return@flow
                    }
                }
                val t = e
                // UnknownHostException, thrown when the server name cannot be resolved, is
                // reported as a connection problem.
                if (t is UnknownHostException) {
                    emit(Result.failure(Exception("Unstable internet connection, unable to connect with server")))
                    return@flow
                }
                // Any other error keeps only its message; the original exception type and stack
                // trace are not passed on.
                emit(Result.failure(Exception(t.message)))
                return@flow
            }
            // Reached only when uploadFile returned without throwing, and emits whatever it
            // returned.
            emit(Result.success(fileUpload))
        }

    /**
     * Type token used above to read the error body as an ApiErrorResponse.
     */
    class ApiErrorResponseType : TypeToken<ApiErrorResponse>()
}
