package app.aws

import androidx.lifecycle.MutableLiveData

/**
 * The S3 upload queue the screens use; upload.ImageUploader is the implementation. Pending file
 * names are kept in the preferences until their upload completes.
 */
interface AwsUtils {
    /**
     * Downloads the object [fileName] into ImageStore's directory + [filePath] (the transfer
     * utility's c is the library's download(bucket, key, file, listener)).
     */
    fun uploadFile(fileName: String, filePath: String)

    /** Records [fileName] as pending and starts its upload. */
    fun enqueueFile(fileName: String)

    /** The attachment of a snag comment goes through the same queue. */
    fun uploadAttachment(fileName: String) = enqueueFile(fileName)

    fun enqueueFiles(imageList: ArrayList<String>)

    fun getPendingFiles(): List<String>

    /**
     * Downloads, in chunks of 15, the photos of [path] that the image directory lacks (keys under
     * "small/"), leaving out those pending upload and those that failed before: a failed one is
     * kept in recentItems. The counts are the progress the agenda's ring and the photo dialog show.
     */
    fun uploadPending(path: List<String>)

    /** Retries every pending name. */
    fun clearPending()

    fun getTotalCount(): MutableLiveData<Int>

    fun getCompletedCount(): MutableLiveData<Int>

    fun getStatusText(): MutableLiveData<String>

    /** The names the layout-map and agenda-photo downloads call. */
    fun downloadFile(key: String, fileName: String) = uploadFile(key, fileName)

    fun downloadImages(paths: List<String>) = uploadPending(paths)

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
