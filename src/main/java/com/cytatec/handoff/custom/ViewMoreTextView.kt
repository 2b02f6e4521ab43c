package com.cytatec.handoff.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that shows its text collapsed to a few lines with a "view more" affordance
 * (layout tab_pager3, field TabPagerBinding3.description). fullText is the whole text and
 * collapsedMaxLines the line count shown collapsed; callers read both to cut the visible part.
 */
class ViewMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var fullText: String? = null

    var collapsedMaxLines: Int? = null
}
