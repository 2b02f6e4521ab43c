package app.aws

import androidx.lifecycle.MutableLiveData

/**
 * The S3 upload queue the screens use; upload.ImageUploader is the implementation. Pending file
 * names are kept in the preferences until their upload completes.
 */
interface AwsUtils {
    /** Uploads the image at ImageStore's directory + [filePath] under the key [fileName]. */
    fun uploadFile(fileName: String, filePath: String)

    /** Records [fileName] as pending and starts its upload. */
    fun enqueueFile(fileName: String)

    /** The attachment of a snag comment goes through the same queue. */
    fun uploadAttachment(fileName: String) = enqueueFile(fileName)

    fun enqueueFiles(imageList: ArrayList<String>)

    fun getPendingFiles(): List<String>

    /** Uploads, in chunks, the names of [path] that are neither pending nor failed before. */
    fun uploadPending(path: List<String>)

    /** Retries every pending name. */
    fun clearPending()

    fun getTotalCount(): MutableLiveData<Int>

    fun getCompletedCount(): MutableLiveData<Int>

    fun getStatusText(): MutableLiveData<String>

    /** Downloads the object [key] into the image directory as [fileName]. */
    fun downloadFile(key: String, fileName: String)

    /** Downloads the photos at [paths] that are not in the image directory yet. */
    fun downloadImages(paths: List<String>)

    // The names the agenda's menu, progress ring and start sheet call.
    fun upload(fileName: String) = enqueueFile(fileName)

    fun totalCount() = getTotalCount()

    fun getUploadProgress() = getCompletedCount()

    fun resumeTransfers() = clearPending()

    /** Deletes the object [fileName] from the bucket. */
    fun delete(fileName: String)

    /** Deletes each of [fileNames] from the bucket. */
    fun deleteImages(fileNames: List<String>) = fileNames.forEach { delete(it) }
}
