/*
 * Opens the owner's location picker on a finger-down touch, at most once per 500 ms, timed against
 * the lastClickTime kept on the ChipFieldViewHolder. Touches at 1000 and 1300 ms open it once, and
 * one at 1600 ms opens it again.
 */
package app.ticket.adapter

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.ticket.form.FormAdapter.FormFieldClickListener
import com.cytatec.handoff.models.ticket.TicketFormField

// Debounced touch to avoid duplicate rapid touches
class FieldTouchListener(
    private val ticketFormField: TicketFormField,
    private val formFieldClickListener: FormFieldClickListener,
    private val owner: ChipFieldViewHolder
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.getAction() == MotionEvent.ACTION_DOWN && SystemClock.elapsedRealtime() - owner.lastClickTime >= 500L) {
            owner.lastClickTime = SystemClock.elapsedRealtime()
            owner.showLocationPicker(ticketFormField, formFieldClickListener)
        }
        // Returning false leaves the touch unconsumed, so the view's normal touch and click
        // handling still runs.
        return false
    }
}
