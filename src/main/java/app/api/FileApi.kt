package app.api

import com.cytatec.handoff.models.FileHistoryResponse
import com.cytatec.handoff.models.FileRenameRequest
import com.cytatec.handoff.models.FileRenameResponse
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Ticket attachments (FileHandlingRepositoryImpl and UploadFileFlow, built by
 * HandoffViewModelFactory id 51). Needs the auth token. The download path is the one the
 * attachment adapters build for Glide (files/download/v3?customerName=&fileId=&versionId=).
 */
interface FileApi {

    /** Multipart parts "file", "fileId" (empty for a new file) and "fileName". */
    @Multipart
    @POST("files/v1/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part fileId: MultipartBody.Part,
        @Part fileName: MultipartBody.Part,
        @Query("isDraft") isDraft: Boolean
    ): FileUploadResponse

    /** Multipart part "fileId"; a null versionId deletes every version. */
    @Multipart
    @POST("files/v1/delete")
    suspend fun deleteFile(
        @Part fileId: MultipartBody.Part,
        @Query("versionId") versionId: Int?
    ): Map<String, Any?>

    @POST("files/v1/rename")
    suspend fun renameFile(@Body request: FileRenameRequest): FileRenameResponse

    @GET("files/v1/history")
    suspend fun getFileHistory(@Query("fileId") fileId: String): FileHistoryResponse

    /** The file's bytes; a null versionId gives the latest version. */
    @Streaming
    @GET("files/download/v3")
    suspend fun downloadFile(
        @Query("fileId") fileId: String,
        @Query("versionId") versionId: Int?
    ): ResponseBody
}
