package app.ticket.adapter

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

// Ignores clicks that come less than minIntervalMs milliseconds after the last accepted one
    class ThrottledClickListener(
        private var lastClickTime: Ref.LongRef,
        private var minIntervalMs: Long,
        private var action: (View?) -> Unit?
    ) : View.OnClickListener {
        /**
         * lastClickTime is a Ref.LongRef, so one timestamp can be shared by several listeners and
         * throttle them together.
         */
        override fun onClick(v: View) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime.element < minIntervalMs) return
            // The time is recorded before the action runs, and elapsedRealtime is unaffected by
            // wall-clock changes.
            lastClickTime.element = now

            action.invoke(v)
        }
    }
