/*
 * Runs a checklist search when the user presses Enter or the keyboard search action, logging the
 * query and searching with the show-previous checkbox state.
 */
package app.checklist

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText

class SearchEditorActionListener(private val editText: AppCompatEditText, private val fragmentRef: ChecklistDetailFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Proceeds on an Enter key event or IME_ACTION_SEARCH; e.g. a null event with
        // IME_ACTION_DONE returns false at once.
        if (event == null || event.keyCode != KeyEvent.KEYCODE_ENTER) {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false
            }
        }
        // Trimming with <= ' ' strips control characters as well as spaces, and a blank query does
        // nothing.
        val query = editText.text.toString().trim { it <= ' ' }
        if (query.isNotEmpty()) {
            with(fragmentRef) {
                val params = LinkedHashMap<String, Any>()
                params["search_query"] = query
                viewModel.logEventWithParams(
                    "EVENT_CLICK_CHECKLIST_SEARCH",
                    params
                )
                viewModel.searchChecklist(query, binding.chkboxShowPreviousChecklist.isChecked)
            }
        }
        // Always false, so the editor still runs its default action handling.
        return false
    }
}
