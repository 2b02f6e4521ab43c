package callbacks

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** The push notifications' channel (NotificationService): high importance, with vibration. */
object VibrationHelper {

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH).apply {
            enableVibration(true)
        }

    /** The snag update's click vibration from API 26: 150 ms, as vibrate(150L) below it. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun duration(): VibrationEffect = VibrationEffect.createOneShot(150L, VibrationEffect.DEFAULT_AMPLITUDE)
}
