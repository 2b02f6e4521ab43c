/*
 * Streams a download response body into the public Downloads folder, reporting progress both in a
 * notification and through an optional callback. On Android 8+ it first registers the download
 * channel, then posts notification id 1 with a 0 to 100 progress bar. The body is copied in chunks
 * of up to 4096 bytes, and the bar and callback are updated after each read. On Android 10+ the
 * file is written through a MediaStore Downloads entry, and on older versions directly with a
 * FileOutputStream. It returns true after turning the notification into a completed one, and false
 * for a null body or any exception.
 */
package app.repository

import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import channels.DownloadChannel
import com.cytatec.handoff.R
import compat.ChannelSupport
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream

suspend fun SaveResponseBodyToStorage(
    activity: FragmentActivity,
    projectId: Int?,
    fileName: String,
    body: ResponseBody?,
    onProgressUpdate: ((progress: Int) -> Unit)?
): Boolean {
       val mNotificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           ChannelSupport.prepare()
           val mChannel = DownloadChannel.create()
           mNotificationManager.createNotificationChannel(mChannel)
       }
       // A present projectId is appended as a _v suffix: "plan.pdf" with projectId 3 gives
       // "plan.pdf_v3", and null adds nothing. This name is used only in notification text.
       val nameOfFile: String = "${fileName}${projectId ?.let {"_v${it}"} ?: ""}"
       val mBuilder = NotificationCompat.Builder(activity, "download_channel")
           .setContentTitle("Download in progress")
           .setContentText("Downloading $nameOfFile")
           .setSmallIcon(android.R.drawable.stat_sys_download)
           .setOnlyAlertOnce(true)
           .setProgress(100, 0, false)
           .setPriority(NotificationCompat.PRIORITY_LOW)
       // Every update reuses id 1, so each notify replaces this notification rather than stacking
       // new ones.
       mNotificationManager.notify(1, mBuilder.build())
           try {
               // A null body returns false after the in-progress notification has been posted, and
               // that notification is not updated again.
               if (body == null) {
                   return false
               }
               // contentLength() is -1 when the length is unknown. Then fileSize > 0 fails and the
               // progress reported stays at 0 for the whole copy.
               val fileSize = body.contentLength()
               // Takes the last non-empty dot-separated piece: "site.plan.pdf" gives "pdf",
               // "archive." gives "archive", and a name without a dot gives "".
               val ext: String = fileName.split(".").let { arr ->
                   if (arr.size > 1) {
                       for (index in arr.indices.reversed()){
                           if(!arr[index].isEmpty())
                               return@let arr[index]
                       }
                   }
                   ""
               }
               // Android 10+ writes through MediaStore, older versions straight into the public Downloads folder.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                   val resolver = activity.contentResolver
                   val contentValues = ContentValues().apply {
                       put(MediaStore.Downloads.DISPLAY_NAME, "${fileName.split(".")[0]}${projectId ?.let {"_v${it}"} ?: ""}.${ext}")
                       // MimeTypeMap returns null for an extension it does not know, so the MIME
                       // type may be stored as null.
                       put(MediaStore.Downloads.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext))
                       put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                   }
                   // When insert returns null, the copy block is skipped and execution continues
                   // to the completion steps.
                   val uri: Uri? = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues)
                   uri?.let {
                       val outputStream = uri.let { resolver.openOutputStream(it) }
                       // The use blocks close both the output stream and the response stream, also
                       // when an exception escapes the copy loop.
                       outputStream.use {
                           body.byteStream().use { inputStream ->
                               val buffer = ByteArray(4096)
                               var len: Int
                               var progress = 0L
                               while (inputStream.read(buffer).also { len = it } != -1) {
                                   outputStream?.write(buffer, 0, len)

                                   progress += len
                                   // Gives a whole percent: 6,000 of 10,000 bytes gives 600000 /
                                   // 10000 = 60. The Long multiplication avoids Int overflow for
                                   // large files.
                                   val currentProgress = if (fileSize > 0) (progress * 100 / fileSize).toInt() else 0

                                   onProgressUpdate?.let {
                                       onProgressUpdate(currentProgress)
                                   }

                                   // Re-posted after every read; setOnlyAlertOnce keeps these
                                   // repeats from sounding again.
                                   mBuilder.setProgress(100, currentProgress, false)
                                   mNotificationManager.notify(1, mBuilder.build())
                               }
                               outputStream?.flush()
                           }
                       }
                   }
               } else {
                   val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                   // Creates the Downloads directory when missing, before the file is opened for
                   // writing.
                   if (!path.exists()) {
                       path.mkdirs()
                   }
                   // Keeps the text before the first dot plus the version suffix and the last
                   // extension, as the MediaStore name above. "site.plan.pdf" with projectId 3 becomes "site_v3.pdf".
                   val downloadedFile = File(path, "${fileName.split(".")[0]}${projectId ?.let {"_v${it}"} ?: ""}.${ext}")
                   // Same copy loop as the MediaStore branch, writing directly to the file.
                   FileOutputStream(downloadedFile).use { fileOutputStream ->
                       body.byteStream().use { inputStream ->
                           val buffer = ByteArray(4096)
                           var len: Int
                           var progress = 0L
                           while (inputStream.read(buffer).also { len = it } != -1) {
                               fileOutputStream.write(buffer, 0, len)
                               progress += len
                               val currentProgress = if (fileSize > 0) (progress * 100 / fileSize).toInt() else 0

                               onProgressUpdate?.let {
                                   onProgressUpdate(currentProgress)
                               }

                               mBuilder.setProgress(100, currentProgress, false)
                               mNotificationManager.notify(1, mBuilder.build())
                           }
                           fileOutputStream.flush()
                       }
                   }
               }
               // The same builder and id 1 turn the progress notification into a completed one at
               // 100%, and setAutoCancel lets a tap dismiss it.
               mBuilder.setProgress(100, 100, false)
                   .setContentTitle("Download Completed")
                   .setContentText("$nameOfFile Downloaded")
                   .setSmallIcon(R.drawable.ic_check_circle_24dp)
                   .setAutoCancel(true)
               mNotificationManager.notify(1, mBuilder.build())

               return true
           } catch (e: Exception) {
               // On a failure while copying, false is returned and the notification stays at its
               // last progress value.
               e.printStackTrace()
               return false
           }
}
