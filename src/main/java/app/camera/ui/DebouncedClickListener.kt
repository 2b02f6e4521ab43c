/*
 * Drops clicks that arrive within 1500 ms of the last accepted one, measured on the monotonic
 * elapsed-realtime clock, and passes the rest to the wrapped action.
 */
package app.camera.ui

import android.os.SystemClock
import android.view.View
import app.form.ValueActionAdapter

class DebouncedClickListener(private val onClickAction: ValueActionAdapter) : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val debounceIntervalMs = 1500

    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime < debounceIntervalMs) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        onClickAction(v)
    }
}
