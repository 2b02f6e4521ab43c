package app.aws

import androidx.lifecycle.MutableLiveData

/**
 * The app's S3 upload queue, as upload/ImageUploader implements it: file names wait in a
 * pending set until their upload completes; counts and status are LiveData.
 */
interface AwsUtils {
    fun uploadFile(fileName: String, filePath: String)
    fun enqueueFile(fileName: String)
    fun getPendingFiles(): List<String>
    fun uploadPending(path: List<String>)
    fun clearPending()
    fun getTotalCount(): MutableLiveData<Int>
    fun getCompletedCount(): MutableLiveData<Int>
    fun getStatusText(): MutableLiveData<String>
    fun enqueueFiles(imageList: ArrayList<String>)
}
