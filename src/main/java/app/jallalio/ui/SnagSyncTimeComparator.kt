package app.jallalio.ui

import app.editor.EditorHistory
import app.editor.spans.TrackedSpan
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
                // ascending.
                val history = viewModel as EditorHistory
                compareValues(
                    history.text().getSpanStart(p0 as TrackedSpan),
                    history.text().getSpanStart(p1 as TrackedSpan)
                )
            }
        }
    }
}
