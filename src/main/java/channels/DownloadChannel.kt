// The notification channel that file downloads post to (SaveResponseBodyToStorage).
package channels

import android.app.NotificationChannel
import android.app.NotificationManager

object DownloadChannel {
    /** "download_channel", low importance: progress updates make no sound. */
    fun create(): NotificationChannel =
        NotificationChannel("download_channel", "Downloads", NotificationManager.IMPORTANCE_LOW)
}
