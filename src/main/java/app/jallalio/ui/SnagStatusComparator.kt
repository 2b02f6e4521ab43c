package app.jallalio.ui

import android.text.Spanned
import com.cytatec.handoff.models.cb.Snag
import java.util.Comparator

/**
 * With action 0, snags are ordered by status through a string comparator. Otherwise viewModel is a
 * Spanned and its OrderedSpans are ordered.
 */
class SnagStatusComparator(private val viewModel: Any, private val action: Int) : Comparator<Any> {
    override fun compare(p0: Any?, p1: Any?): Int {
        return when (action) {
            // Swapping the arguments reverses the order, and a null status compares as an empty
            // string.
            0 -> (viewModel as Comparator<String?>).compare(
                (p1 as Snag).status ?: "",
                (p0 as Snag).status ?: ""
            )

            else -> {
                // The editor library's ordered span type is not to be had here: spans are ordered by
                // start, then by end.
                val first = p0
                val second = p1
                val text = viewModel as Spanned
                var result = text.getSpanStart(first).compareTo(text.getSpanStart(second))
                if (result == 0) {
                    result = text.getSpanEnd(first).compareTo(text.getSpanEnd(second))
                }
                result
            }
        }
    }

}
