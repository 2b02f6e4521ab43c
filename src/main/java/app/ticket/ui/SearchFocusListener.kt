/*
 * When the search field loses focus, this resets its hint, hides the keyboard through the
 * fragment's activity, and hides the cursor; gaining focus changes nothing.
 */
package app.ticket.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.support.hideKeyboard

internal class SearchFocusListener(
    private val searchField: AppCompatEditText,
    private val owner: TicketHomeFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            searchField.hint = "Search by title and status"
            owner.requireActivity().hideKeyboard()
            searchField.isCursorVisible = false
        }
    }
}
