package callbacks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The push notifications' channel (NotificationService): high importance, with vibration. */
object VibrationHelper {

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH).apply {
            enableVibration(true)
        }
}
