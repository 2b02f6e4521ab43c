/*
 * Implements the file data source on top of FileApi, with each operation returned as a cold Flow
 * that runs its request only when collected, and again on every collection. Upload is handed to
 * UploadFileFlow along with this repository. Delete, rename and history catch any Throwable from
 * the API and try to read the error body into a typed error model with a new Gson instance,
 * keeping the original exception when that fails. Download fetches the body and then writes it to
 * storage on the IO dispatcher while reporting progress.
 */
package app.repository

import androidx.fragment.app.FragmentActivity
import app.api.FileApi
import app.repository2.FileDataSource
import app.rx.AppResult
import app.rx.ResponseUtils
import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.FileHistoryResponse
import com.cytatec.handoff.models.FileRenameRequest
import com.cytatec.handoff.models.FileRenameResponse
import com.cytatec.handoff.models.file_upload_download.DeleteFileContent
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.file_upload_download.UploadFileContent
import com.cytatec.handoff.models.ticket.ApiErrorResponse
import com.google.gson.GsonBuilder
import data.contracts.UserPreferences
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class FileHandlingRepositoryImpl constructor(
    val api: FileApi,
    private val helper: UserPreferences,
): FileDataSource {

    /**
     * The request runs only when the returned flow is collected.
     */
    override fun uploadFile(content: UploadFileContent): Flow<Result<FileUploadResponse?>> {
        return UploadFileFlow(content, this).flow()
    }

    override fun deleteFile(content: DeleteFileContent): Flow<Map<String, Any?>> {
        return flow {
            // The file id is sent as a multipart form field named fileId, and the version id is
            // passed alongside as a separate argument.
            val part = MultipartBody.Part.createFormData("fileId", content.fileId)
            val result = try {
                AppResult.Success(api.deleteFile(part, content.versionId))
            } catch (ex: Throwable) {
                // A parsed server error body takes precedence. When Gson yields null or fails, the
                // original exception is kept as the failure instead.
                val errorResponse: ErrorResponse? = try {
                    GsonBuilder().create().fromJson<ErrorResponse>(ResponseUtils.extractErrorBody(ex), DeleteFileErrorType().type)
                } catch (parseError: Exception) {
                    null
                }
                if (errorResponse != null) AppResult.Failure(errorResponse) else AppResult.Failure(ex)
            }
            // The flow emits one item: whatever unwrapResult makes of the success or failure
            // value.
            emit(ResponseUtils.unwrapResult(result))
        }
    }

    /**
     * Gives Gson the target type for parsing the error body that deleteFile gets back.
     */
    class DeleteFileErrorType : com.google.gson.reflect.TypeToken<ErrorResponse>()

    override fun renameFile(fileName: String,renamedFileName: String): Flow<Result<FileRenameResponse>> {
        return flow {
            val renameResponse = try {
                // The request is wrapped in a FileRenameRequest holding the current name and the
                // new name, in that order.
                api.renameFile(FileRenameRequest(fileName, renamedFileName))
            }catch (ex: Throwable){
                // Unlike delete and history, rename does not throw its failures. Each failure is
                // emitted as a Result.failure, and the emitted error model has to be a Throwable
                // for this to compile.
                val errorResponse: ApiErrorResponse? = try {
                    GsonBuilder().create().fromJson<ApiErrorResponse>(ResponseUtils.extractErrorBody(ex), RenameFileErrorType().type)
                } catch (parseError: Exception) {
                    null
                }
                if(errorResponse!=null){
                    emit(Result.failure(errorResponse))
                }
                else
                {
                    // Without a parsed body, a failed host lookup is given a fixed connectivity
                    // message. Any other error is wrapped in a plain Exception that keeps only its
                    // message, so its original type is lost.
                    if (ex is UnknownHostException) {
                        emit(Result.failure(Exception("Unstable internet connection, unable to connect with server")))
                    } else {
                        emit(Result.failure(Exception(ex.message)))
                    }
                }
                // Ends the flow after the failure has been emitted. Without it, the catch branch
                // would evaluate to Unit and a success would be emitted as well.
                return@flow
            }
            emit(Result.success(renameResponse))
        }
    }

    class RenameFileErrorType : com.google.gson.reflect.TypeToken<ApiErrorResponse>()

    override fun getFileHistory(fileId: String): Flow<FileHistoryResponse> {
        return flow {
            val result = try {
                AppResult.Success(api.getFileHistory(
                    fileId
                ))
            } catch (ex: Throwable) {
                val errorResponse: ErrorResponse? = try {
                    GsonBuilder().create().fromJson<ErrorResponse>(ResponseUtils.extractErrorBody(ex), FileHistoryErrorType().type)
                } catch (parseError: Exception) {
                    null
                }
                // The same fallback as deleteFile: the parsed error model if there is one,
                // otherwise the caught exception.
                if (errorResponse != null) AppResult.Failure(errorResponse) else AppResult.Failure(ex)
            }
            emit(ResponseUtils.unwrapResult(result))
        }
    }
    class FileHistoryErrorType : com.google.gson.reflect.TypeToken<ErrorResponse>()


    /**
     * Forwards every argument to downloadFile in the same positions.
     */
    override fun pickFile(context: FragmentActivity, fileName: String?, fileId: String, sizeInBytes: Int?, callback: ((Int) -> Unit)?): Flow<Result<Boolean>> =
        downloadFile(context, fileName, fileId, sizeInBytes, callback)

    fun downloadFile(activity: FragmentActivity, fileName:String?,fileId: String, versionId: Int?, onProgress: Function1<Int, Unit>? ): Flow<Result<Boolean>> =
        flow {
            val result = try {
                // Progress is reported as 0 before the request begins, so a listener sees the
                // start even when the call fails right away.
                onProgress?.invoke(0)
                val response = api.downloadFile(fileId, versionId)
                // the downloaded body is written on the IO dispatcher, reporting progress
                withContext(Dispatchers.IO) {
                    SaveResponseBodyToStorage(
                        activity,
                        versionId,
                        fileName.orEmpty(),
                        response,
                        {
                            onProgress?.invoke(it)
                        })
                }
            }
            catch (ex: Exception){
                emit(Result.failure(ex))
                return@flow
            }
            /**
             * Emits whatever SaveResponseBodyToStorage returned as the success value.
             */
            emit(Result.success(result))
        }
}
