/*
 * Reacts to focus changes on the search field: losing focus restores the hint and hides the
 * keyboard and cursor, while gaining focus shows the clear icon that the clear action in
 * ChecklistClickListener hides again.
 */
package app.checklist

import com.cytatec.handoff.R
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.support.hideKeyboard

class SearchFocusListener(private val editText: AppCompatEditText, private val fragmentRef: ChecklistDetailFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            editText.hint = fragmentRef.resourceProvider.getString(R.string.search_hint)
            fragmentRef.requireActivity().hideKeyboard()
            editText.isCursorVisible = false
        } else {
            fragmentRef.binding.clearSearchIcon.visibility = View.VISIBLE
        }
    }
}
