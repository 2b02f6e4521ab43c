/*
 * Forwards a click to action only when interval ms have passed since the last forwarded click,
 * measured on the elapsed-realtime clock.
 */
package taskui

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener(
    val lastClickTime: Ref.LongRef,
    val interval: Long,
    val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime: Long = SystemClock.elapsedRealtime()
        // With interval 1500 and a click forwarded at 1000, a click at 2400 is dropped (1400 <
        // 1500) and a click at 2500 runs; a dropped click doesn't move the stored time.
        if ((currentTime - lastClickTime.element) >= interval) {
            lastClickTime.element = currentTime
            action(v!!)
        }
    }
}
