package app.repository2

import V6.h
import androidx.fragment.app.FragmentActivity
import com.cytatec.handoff.models.FileHistoryResponse
import com.cytatec.handoff.models.FileRenameResponse
import com.cytatec.handoff.models.file_upload_download.DeleteFileContent
import com.cytatec.handoff.models.file_upload_download.UploadFileContent
import kotlinx.coroutines.flow.Flow

interface FileDataSource {
    /**
     * The picked result is handed to callback; requestCode is nullable, so a pick can be started
     * without one.
     */
    fun pickFile(activity: FragmentActivity, title: String, mimeType: String, requestCode: Int?, callback: (Any?) -> Unit): Flow<*>
    fun uploadFile(content: UploadFileContent): Flow<*>
    /**
     * Delete results arrive as an untyped map rather than a model class.
     */
    fun deleteFile(content: DeleteFileContent): Flow<Map<String, Any>>
    fun renameFile(oldName: String, newName: String): Flow<h<FileRenameResponse>>
    fun getFileHistory(path: String): Flow<FileHistoryResponse>
}
