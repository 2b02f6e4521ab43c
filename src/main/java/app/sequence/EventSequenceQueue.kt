/*
 * Buffers text events and tests them against rule matchers that init picks by Android version.
 * Each successful add runs processSequences under the instance lock. A complete match dispatches
 * the rule's action through the EventListener and empties the buffer. A partial match keeps the
 * buffer for the next event, and anything else empties it.
 */
package app.sequence

import android.os.Build
import app.callback.EventListener
import app.model.DefaultItemHolder
import app.model.ItemHolder
import app.model.LegacyItemHolder
import app.rules.NewlineRule
import app.rules.Rule
import app.rules.TokenRule
import app.textevents.TextEvent
import spans.InsertAtEndRule
import spans.InsertCheckRule
import spans.SpaceInsertRule

internal class EventSequenceQueue(private val injector: EventListener) : EventList<TextEvent>() {
    private val matchers: ArrayList<ItemHolder> = ArrayList()

    override fun add(element: TextEvent): Boolean {
        synchronized(this) {
            val result = super.add(element)
            // The list is empty only below API 25 (N_MR1), where init adds no holder, so events
            // there are kept but never checked.
            if (matchers.size == 0) return result
            if (result) {
                processSequences()
            }
            return result
        }
    }

    fun processSequences() {
        // drop the older event when the first two are more than 100 ms apart
        if (size == 2 && get(1)!!.time - get(0)!!.time > 100) {
            removeAt(0)
        }

        var rulesTakeover = false
        for (holder in matchers) {
            for (item in holder.items) {
                // With fewer events than the rule needs, only a prefix is compared; for a
                // three-step rule and two events, both must fit its first two steps.
                if (size < item.sequence.size) {
                    if (item.matchesSequence(this)) {
                        rulesTakeover = true
                    }
                    continue
                }
                // A buffer at least as long as the rule goes to the rule's own check; after a
                // clear here, any later rule sees zero events, which counts as a prefix match.
                val res = item.checkSequence(this)
                if (res == SequenceMatcher.ResultType.SEQUENCE_FOUND) {
                    val action = item.createAction(this)
                    injector.dispatch(action)
                    clear()
                }
                // clear the queue without dispatching an action
                if (res == SequenceMatcher.ResultType.SEQUENCE_FOUND_CLEAR_QUEUE) {
                    clear()
                }
            }
        }

        if (size > 0 && !rulesTakeover) {
            clear()
        }
    }

    init {
        // From API 26 (O) up there are three matchers: a space rule, and two whose template
        // sequences are cleared and refilled as token, rule, rule and token, newline, rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val holder = DefaultItemHolder()
            holder.items.add(SpaceInsertRule())
            val insertAtEnd: SequenceMatcher = InsertAtEndRule(null)
            val insertAtEndToken = TokenRule.Builder().build()
            val insertAtEndFirstRule = Rule.Builder().build()
            val insertAtEndSecondRule = Rule.Builder().build()
            insertAtEnd.sequence.clear()
            insertAtEnd.sequence.add(insertAtEndToken)
            insertAtEnd.sequence.add(insertAtEndFirstRule)
            insertAtEnd.sequence.add(insertAtEndSecondRule)
            holder.items.add(insertAtEnd)
            val insertCheck: SequenceMatcher = InsertCheckRule(null)
            val insertCheckToken = TokenRule.Builder().build()
            val insertCheckNewline = NewlineRule.Builder().build()
            val insertCheckRule = Rule.Builder().build()
            insertCheck.sequence.clear()
            insertCheck.sequence.add(insertCheckToken)
            insertCheck.sequence.add(insertCheckNewline)
            insertCheck.sequence.add(insertCheckRule)
            holder.items.add(insertCheck)
            matchers.add(holder)
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            val holder: ItemHolder = LegacyItemHolder()
            holder.items.add(SpaceInsertRule())
            matchers.add(holder)
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
