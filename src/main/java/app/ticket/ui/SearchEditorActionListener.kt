/*
 * Runs a text search when the search field's editor action fires, storing the trimmed query in the
 * view model's search projection.
 */
package app.ticket.ui

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

internal class SearchEditorActionListener(
    private val searchField: AppCompatEditText,
    private val owner: TicketHomeFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Continues on an Enter key event or on the IME search action; any other action returns
        // false at once.
        if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false
            }
        }
        val trimmedQuery = searchField.text.toString().trim { it <= ' ' }
        if (trimmedQuery.isNotEmpty()) {
            val viewModel = owner.getTicketHomeViewModel()
            val searchProjection = viewModel.searchProjectionLiveData
            val projection = viewModel.searchProjection.copy()
            projection.query = trimmedQuery
            searchProjection.value = projection
            viewModel.searchProjection = searchProjection.value!!
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false
    }
}
