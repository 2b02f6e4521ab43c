/*
 * Moves image files between local storage and a fixed bucket, and publishes progress as LiveData.
 * enqueueFile records a name in prefs.tags and hands it to processFile. processFile's listener
 * drops the name from tags on COMPLETED, posts statusText and shows a notification. clearPending
 * runs processFile again over every stored tag. uploadPending filters a list of names and issues
 * transfers in chunks of 15, each with a CountingTransferListener that moves completedCount and
 * failedCount. One TransferUtility, built in init, serves every call.
 */
package upload

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import app.aws.AwsUtils
import app.media.ImageStore
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtilityOptions
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.cytatec.handoff.R
import data.contracts.UserPreferences
import java.io.File

class ImageUploader(
    private val application: Application,
    internal val prefs: UserPreferences,
    private val storage: ImageStore
) : AwsUtils {

    /**
     * Set by uploadPending to the number of names left after filtering. The two counts below are
     * internal so CountingTransferListener can change them.
     */
    private val totalCount = MutableLiveData(0)
    internal val completedCount = MutableLiveData(0)
    internal val failedCount = MutableLiveData(0)
    /**
     * Starts as "Completed" and is changed only by processFile's listener.
     */
    private val statusText = MutableLiveData("Completed")

    private val channelId: String = "fbt_channel_1"
    /**
     * Every notification uses this one id, so each new notification replaces the last.
     */
    private val notificationId: Int = 200
    private val bucketName: String = "media-bucket.example"
    private val notificationManager: NotificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * init always assigns a constructed instance, so in practice the ?. calls below always
     * proceed.
     */
    private val transferUtility: TransferUtility?

    init{
        TransferNetworkLossHandler.c(application)
        // builder.b is set just before the null check at 344 and is never cleared between them.
        val builder = TransferUtility.Builder()
        builder.b = application.applicationContext
        builder.a = AmazonS3Client(
            CognitoCachingCredentialsProvider(application,Regions.US_WEST_2))
        if (builder.b == null) {
            throw IllegalArgumentException("Context is required please set using .context(applicationContext)")
        }
        if (builder.c == null) {
            // Defaults the options only when none were set, which is always the case for this
            // fresh builder.
            builder.c = TransferUtilityOptions()
        }
        transferUtility = TransferUtility(builder.a as AmazonS3Client, builder.b, builder.c)
    }

    override fun uploadFile(fileName: String, filePath: String) {
        // The directory string is concatenated with filePath without a separator, so
        // imageDirectory must end with one (for example "/img/" + "a.jpg").
        val imageFile = File("${storage.imageDirectory}${filePath}")

        // No listener goes into the c call itself. StateLoggingListener is attached afterwards
        // through b.
        transferUtility?.c(bucketName, fileName, imageFile, null)
            ?.b(StateLoggingListener())
    }

    override fun enqueueFile(fileName: String) {
        // Empty names are ignored. Repeated names collapse into one entry because tags is a set.
        if (fileName.isEmpty()) return
        // The set is copied, edited and assigned back, so the preference setter receives the whole
        // new set.
        prefs.tags.toMutableSet().apply {
            add(fileName)
        }. also {
            prefs.tags = it
        }
        processFile(fileName)
    }

    /**
     * Edits only a LinkedHashSet copy, so prefs.tags is left unchanged and the result follows its
     * iteration order.
     */
    override fun getPendingFiles(): List<String> =
        prefs.tags.toMutableSet()
            .apply {
                // Remove empty entries through the iterator so iteration stays valid
                val iterator = iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().isEmpty()) {
                        iterator.remove()
                    }
                }
            }
            .toList()

    /** Deletes the object [fileName] from the bucket, off the main thread. */
    override fun delete(fileName: String) {
        // Each call starts a new thread with its own client. runCatching swallows any exception,
        // so a failed delete reports nothing.
        Thread {
            runCatching {
                AmazonS3Client(CognitoCachingCredentialsProvider(application, Regions.US_WEST_2)).deleteObject(bucketName, fileName)
            }
        }.start()
    }

    /**
     * True only while the chunk loop below runs, so any call made during that loop returns at
     * once.
     */
    private var syncing = false

    // Despite its name, this fetches: transferUtility.c(bucket, key, file, listener) is the
    // library's download (its uploads with a listener take metadata and an ACL too). It is the
    // agenda's downloadImages, and uploadFile the layout maps' downloadFile.
    override fun uploadPending(path: List<String>) {
        // Worked example: path = [a,b,c,d], tags = {a}, recentItems empty and c already on disk.
        // Then data = {b,c,d}, totalCount 3, restImages = {b,d}, completedCount 1, and one chunk
        // of two transfers.
        if (syncing) return
        // Names already pending in tags, or recorded in recentItems by a failed batch download, are
        // left out.
        path.subtract(prefs.tags).subtract(prefs.recentItems).also { data ->
            totalCount.postValue(data.size)
            // Both counters are reset at the start of each call, before any of its transfers
            // report.
            failedCount.postValue(0)
            // imageList mixes two kinds of entry. The first listing adds full paths from a
            // directory named by imageDirectory minus its last character followed by
            // imageDirectory. The second listing adds bare names from imageDirectory.
            val imageList = mutableListOf<String>().also {
                File(storage.imageDirectory.substring(
                    0,storage.imageDirectory.length-1) + storage.imageDirectory)
                    .listFiles()?.forEach { file: File? ->
                        if(!file!!.isDirectory) it.add("${storage.imageDirectory}${file.name}")
                    }
                // Only these bare names can match the plain names in data.
                File(storage.imageDirectory).listFiles()?.forEach { file ->
                    if (!file.isDirectory) {
                        it.add(file.name)
                    }
                }
            }
            // restImages keeps the names from data not found among the files listed above.
            data.subtract(imageList.toSet()).also { restImages ->
                val images: List<List<String>> = restImages.chunked(15)
                // Names already on disk are reported as completed before any transfer starts.
                val test = data.size - restImages.size
                completedCount.postValue(test)
                // Returns before syncing is set, so the flag stays false when nothing needs
                // fetching.
                if(restImages.isEmpty()) return
                syncing = true
                var iteration = 0
                // The loop runs exactly images.size passes, one chunk per pass; 32 names give
                // chunks of 15, 15 and 2. It only issues the c calls and does not wait for them,
                // so transfers can still be running when syncing turns false.
                while (syncing) {
                    for (file in images[iteration]) {
                        val imageFile = File("${storage.imageDirectory}$file")
                        // The local target is imageDirectory plus the name, and the bucket key is
                        // the name under "small/".
                        transferUtility?.c(bucketName, "small/$file",
                            imageFile, CountingTransferListener(this, file)
                        )
                    }
                    iteration++
                    if (iteration == images.size) {
                        syncing = false
                    }
                }
            }
        }
    }

    private fun processFile(path: String) {
        // Empty paths are skipped, mirroring enqueueFile.
        if (path.isEmpty()) return
        val imageFile = File("${storage.imageDirectory}$path").also {
            if (!it.exists()) {
                // A missing local file is dropped from tags and never sent, so clearPending will
                // not try it again.
                prefs.tags.toMutableSet().apply { remove(path) }.also { newSet -> prefs.tags = newSet }
                return
            }
        }
        // The bucket key is the path under "brigade/". The listener below is registered on the
        // returned object through b.
        transferUtility?.f(imageFile, bucketName, "brigade/$path")
            ?.b(object : TransferListener {
                override fun a(state: TransferState?) {
                    when (state) {
                        TransferState.COMPLETED -> run {
                            // Leaving tags on success keeps the name out of getPendingFiles and
                            // clearPending.
                            prefs.tags.toMutableSet().apply { remove(path) }.also { tags ->
                                prefs.tags = tags
                            }
                            // The full bar (100 of 100) marks completion.
                            showUploadNotification(
                                "Uploading Completed", TransferState.COMPLETED.toString(),
                                100, false
                            )
                            "Completed".also{
                                statusText.postValue(it)
                            }
                        }
                        // Progress only updates statusText; no notification is shown.
                        TransferState.IN_PROGRESS -> run {
                            "Uploading".also { statusText.postValue(it) }
                        }
                        // The name stays in tags, so the next clearPending submits it again.
                        TransferState.FAILED -> run {
                            showUploadNotification(
                                "Uploading Failed", TransferState.FAILED.toString(),
                                0, false
                            )
                            "Failed".also { statusText.postValue(it) }
                        }
                        // The third argument true makes the bar indeterminate. statusText is left
                        // as it was.
                        TransferState.WAITING_FOR_NETWORK -> run {
                            showUploadNotification(
                                "Uploading...", TransferState.WAITING_FOR_NETWORK.toString(),
                                0, true
                            )
                        }
                        else -> state?.name
                    }
                }
                // Byte progress and errors change no state or counter.
                override fun b(bytesCurrent: Long, bytesTotal: Long) { }
                override fun c(ex: Exception) {
                    ex.message
                }
            })
    }

    /**
     * Attached by uploadFile. Every branch only evaluates state?.name, so it changes no counter,
     * status or notification.
     */
    class StateLoggingListener : TransferListener {
        override fun a(state: TransferState?) {
            when (state) {
                TransferState.COMPLETED -> {
                    state?.name
                }
                TransferState.FAILED -> run {
                    state?.name
                }
                TransferState.WAITING_FOR_NETWORK -> run {
                    state?.name
                }
                else -> state?.name
            }
        }

        override fun b(bytesCurrent: Long, bytesTotal: Long) { }
        override fun c(ex: Exception) {
            ex.message
        }
    }

    private fun showUploadNotification(
        title: String,
        body: String,
        progress: Int,
        startProgress: Boolean
    ) {
        // On API 26 and up a notification needs a channel. Creating an existing channel again
        // keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        val builder = NotificationCompat.Builder(application, channelId)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setAutoCancel(true)
        builder.setContentTitle(title)
        builder.setContentText(body)
        // The maximum is fixed at 100, so progress is read as a percentage.
        builder.setProgress(100, progress, startProgress)
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Submits every stored name through processFile again. Names whose file is gone are dropped
     * from tags there.
     */
    override fun clearPending()
        =prefs.tags.forEach { processFile(it) }

    /**
     * These getters return the live objects themselves, so observers see each posted value and
     * callers can also set them.
     */
    override fun getTotalCount() = totalCount

    override fun getCompletedCount(): MutableLiveData<Int> = completedCount

    override fun getStatusText(): MutableLiveData<String> = statusText

    /**
     * Each name goes through enqueueFile, so empty entries are skipped one by one.
     */
    override fun enqueueFiles(imageList: ArrayList<String>) = imageList.forEach { enqueueFile(it) }
}
