package com.cytatec.handoff.app.util

import android.text.TextPaint
import android.text.style.URLSpan

/** A link span drawn without an underline (the about screen's privacy policy link). */
class URLSpanNoUnderline(url: String?) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
