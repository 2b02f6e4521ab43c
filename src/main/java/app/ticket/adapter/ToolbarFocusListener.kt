/*
 * Shows the rich-text holder's formatting toolbar while its editor has focus, and sets it to GONE,
 * removing it from the layout, when focus leaves.
 */
package app.ticket.adapter

import android.view.View

class ToolbarFocusListener(private val toolbarHolder: RichTextFieldViewHolder) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        toolbarHolder.binding.apply {
            if (hasFocus) {
                toolbar.visibility = View.VISIBLE
            } else {
                toolbar.visibility = View.GONE
            }
        }
    }

}
