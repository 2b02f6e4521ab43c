package com.cytatec.handoff.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows its text cut to [collapsedMaxLines] lines with "… more" after it; a tap
 * shows the whole text and another tap cuts it again. [fullText] keeps the whole text; the cut
 * text is the part that fits the collapsed lines of the current layout.
 */
class ViewMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var collapsedMaxLines: Int? = 3
    var fullText: String? = null
    var isExpanded = false
        private set

    init {
        setOnClickListener { toggle() }
    }

    /** Sets the whole text and shows it collapsed. */
    fun setViewMoreText(text: String?) {
        fullText = text
        isExpanded = false
        super.setText(text)
        post { showState() }
    }

    fun toggle() {
        isExpanded = !isExpanded
        showState()
    }

    private fun showState() {
        val text = fullText ?: return
        if (isExpanded || layout == null || lineCount <= (collapsedMaxLines ?: Int.MAX_VALUE)) {
            super.setText(text)
            return
        }
        val visible = text.substring(0, layout.getLineEnd((collapsedMaxLines ?: 1) - 1).coerceAtMost(text.length))
        super.setText(visible.dropLast(MORE.length.coerceAtMost(visible.length)).trimEnd() + MORE)
    }

    companion object {
        const val MORE = "… more"
    }
}
