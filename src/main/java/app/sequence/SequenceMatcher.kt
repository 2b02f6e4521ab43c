/*
 * Base for rules that recognize a short run of text events. Each subclass keeps a template in
 * sequence, reports through checkSequence whether a full buffer matches, and builds the Rule to
 * dispatch with createAction. matchesSequence tests a partial buffer, and hasBlockSpans tells
 * whether the character after an edit lies in a block-level span.
 */
package app.sequence

import app.rules.Rule
import app.textevents.BeforeTextChangedEvent
import app.textevents.TextEvent
import app.textspans.CodeSpan
import app.textspans.HeadingSpan
import app.textspans.ListItemSpan
import org.wordpress.aztec.spans.AztecPreformatSpan

internal abstract class SequenceMatcher {
    enum class ResultType {
        SEQUENCE_FOUND,
        SEQUENCE_NOT_FOUND,
        SEQUENCE_FOUND_CLEAR_QUEUE
    }

    val sequence: EventList<TextEvent> = EventList()

    abstract fun checkSequence(events: EventList<TextEvent>): ResultType

    abstract fun createAction(events: EventList<TextEvent>): Rule

    /**
     * Requires events.size to be no larger than sequence.size, since each event is paired with the
     * template step at its index; an empty list passes. Any event more than 100 ms after the one
     * before it fails the match.
     */
    fun matchesSequence(events: EventList<TextEvent>): Boolean {
        for (i in 0..<events.size) {
            val expectedEvent = sequence[i]
            val actualEvent: TextEvent = events[i]

            if (i > 0 && (actualEvent.time - events[i - 1].time > 100)) {
                return false
            }

            // The template step is loaded with the actual event's before, on and after values
            // before matches() runs, so the templates change with every check.
            expectedEvent.before = actualEvent.before
            expectedEvent.on = actualEvent.on
            expectedEvent.after = actualEvent.after

            if (!expectedEvent.matches()) {
                return false
            }
        }
        return true
    }

    companion object {
        @JvmStatic
        fun hasBlockSpans(data: BeforeTextChangedEvent): Boolean {
            // Checks the one character just past the replaced range: start 4 and count 2 test
            // positions 6 to 7.
            val inputStart = data.start + data.count
            val inputEnd = inputStart + 1
            val spanned = data.textBefore!!

            val hasListsSpans = spanned.getSpans(
                inputStart,
                inputEnd,
                ListItemSpan::class.java
            ).isNotEmpty()

            val hasPreFormatSpans = spanned.getSpans(
                inputStart,
                inputEnd,
                AztecPreformatSpan::class.java
            ).isNotEmpty()

            val hasQuotationsSpans = spanned.getSpans(
                inputStart,
                inputEnd,
                CodeSpan::class.java
            ).isNotEmpty()

            var hasHeadingsSpans = spanned.getSpans(
                inputStart,
                inputEnd,
                HeadingSpan::class.java
            ).isNotEmpty()

            // a heading is not counted when a newline follows the input
            hasHeadingsSpans = if (spanned.length > inputEnd && spanned[inputEnd] == '\n') false else hasHeadingsSpans

            return hasListsSpans || hasHeadingsSpans || hasPreFormatSpans || hasQuotationsSpans
        }
    }
}
