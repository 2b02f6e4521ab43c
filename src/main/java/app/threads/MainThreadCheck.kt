/*
 * Returns true only when the current thread isn't the main looper's.
 */
package app.threads

import android.os.Looper

class MainThreadCheck : () -> Boolean {
    override fun invoke(): Boolean = !Looper.getMainLooper().isCurrentThread
}
