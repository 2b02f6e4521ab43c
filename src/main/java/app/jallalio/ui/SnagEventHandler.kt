/*
 * Handles three kinds of events for JallaLioFragment, chosen by the type fixed at construction. It
 * is a one-argument function object. Type 0 logs an event and opens the checklist activity. Type 1
 * swaps an updated snag into the adapter and refreshes status counts. Any other type writes a
 * count into the fragment's close binding.
 */
package app.jallalio.ui

import app.base.BaseViewModel
import app.jallalio.ui.JallaLioFragment.Companion.makeBold
import app.support.ensureMinLength
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.models.cb.Snag

/**
 * The argument must match the type: it is ignored for 0, a Snag for 1, and an Int otherwise. A
 * mismatched argument throws ClassCastException at the cast.
 */
class SnagEventHandler(
    private val fragment: JallaLioFragment,
    private val type: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val viewModel = fragment.jallaLioViewModel
                BaseViewModel.logScreenEvent(viewModel, "EVENT_CLICK_FAB_SNAG_ADD")
                fragment.navigationProvider.openChecklistActivity(
                    viewModel.activity.id,
                    viewModel.activity.checklistId,
                    viewModel.shouldRefreshCounts,
                    true, false, false
                )
            }
            1 -> {
                val snag = p1 as Snag?
                fragment.jallaLioAdapter?.let { adapter ->
                    snag!!
                    // Every element with the same id is replaced and notified on its own. Setting
                    // by index keeps the list size, so the iteration is unaffected.
                    adapter.data.forEachIndexed { i, s ->
                        if (s.id == snag.id) {
                            adapter.data[i] = snag
                            adapter.notifyItemChanged(i)
                        }
                    }
                }

                fragment.jallaLioAdapter?.let {
                    val snags = it.data
                    // Counts are recomputed from the whole list after the replacement, so they
                    // reflect the updated snag.
                    fragment.jallaLioViewModel.updateStatusCounts(snags)
                }
            }
            else -> {
                val c = p1 as Int
                // The count is passed through ensureMinLength before " Close" is appended; for
                // example, 3 becomes ensureMinLength("3") followed by " Close".
                val text = ensureMinLength(c.toString()) + " Close"
                (fragment.binding as SnagCloseBinding).tvCloseCount.setText(makeBold(text))
            }
        }
        return Unit
    }
}
