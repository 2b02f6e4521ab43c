package editor

import android.text.Editable
import android.text.TextWatcher
import taskui.TicketDetailsFragment

/**
 * The task screen's description watcher, as the ticket details' SearchTextWatcher: each edit
 * cancels the pending save and posts it again 800 ms after the last edit (retryAction saves the
 * description). The text set while the screen loads it (shouldRefresh) is not saved.
 */
class TextWatcherAdapter(private val fragment: TicketDetailsFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (fragment.shouldRefresh) return
        fragment.handler.removeCallbacks(fragment.retryAction)
    }

    override fun afterTextChanged(s: Editable?) {
        if (fragment.shouldRefresh) return
        fragment.handler.postDelayed(fragment.retryAction, 800)
    }
}
