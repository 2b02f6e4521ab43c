package app.repository2

import androidx.fragment.app.FragmentActivity
import com.cytatec.handoff.models.FileHistoryResponse
import com.cytatec.handoff.models.FileRenameResponse
import com.cytatec.handoff.models.file_upload_download.DeleteFileContent
import com.cytatec.handoff.models.file_upload_download.FileUploadResponse
import com.cytatec.handoff.models.file_upload_download.UploadFileContent
import kotlinx.coroutines.flow.Flow

interface FileDataSource {
    /**
     * Downloads the file into the public Downloads folder, the version sizeInBytes (the latest
     * when null); progress goes to callback, and the result says whether the copy finished.
     */
    fun pickFile(context: FragmentActivity, fileName: String?, fileId: String, sizeInBytes: Int?, callback: ((Int) -> Unit)?): Flow<Result<Boolean>>
    fun uploadFile(content: UploadFileContent): Flow<Result<FileUploadResponse?>>
    /**
     * Delete results arrive as an untyped map rather than a model class.
     */
    fun deleteFile(content: DeleteFileContent): Flow<Map<String, Any?>>
    fun renameFile(fileName: String, renamedFileName: String): Flow<Result<FileRenameResponse>>
    fun getFileHistory(fileId: String): Flow<FileHistoryResponse>
}
