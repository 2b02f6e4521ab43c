package app.jallalio.ui

import android.text.Spanned
import com.cytatec.handoff.models.cb.Snag
import java.util.Comparator

class SnagSyncTimeComparator(private val viewModel: Any, private val action: Int) : Comparator<Any> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return when (action) {
            // This uses the given comparator first and breaks ties by syncCT, newest first, with
            // nulls last.
            0 -> (viewModel as Comparator<Any?>).compare(p0, p1).takeIf { it != 0 }
                ?: compareValues((p1 as Snag).syncCT, (p0 as Snag).syncCT)

            else -> {
                // Otherwise tracked spans are ordered by start offset in the history text,
                // ascending. (The editor library's history and span types are not to be had here:
                // viewModel is taken as the history's text.)
                val text = viewModel as Spanned
                compareValues(
                    text.getSpanStart(p0),
                    text.getSpanStart(p1)
                )
            }
        }
    }
}
