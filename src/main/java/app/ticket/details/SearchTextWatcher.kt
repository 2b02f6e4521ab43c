/*
 * Debounces text edits: each change cancels the fragment's pending dismissCallback, and each
 * finished edit posts it again 800 ms later, so it runs only after typing pauses. Both steps are
 * skipped while initialized is set.
 */
package app.ticket.details

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val fragment: TicketDetailsFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (fragment.initialized) return
        fragment.mainHandler.removeCallbacks(fragment.dismissCallback)
    }

    override fun afterTextChanged(editable: Editable?) {
        if (fragment.initialized) return
        fragment.mainHandler.postDelayed(fragment.dismissCallback, 800)
    }
}
