/*
 * Kind 0 shows or hides the pending-entries line from a Pair of a pending count and an entered
 * value. Any other kind removes the snag with the given id from the adapter's data. Afterwards it
 * either refreshes the status counts from the remaining items or, when none are left, sets snags
 * to an empty list, so that SnagStatusCallback kind 1 shows the empty view.
 */
package app.jallalio.ui

import android.view.View
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.R

class SnagRemovalCallback(private val owner: JallaLioFragment, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(typedArg: Any?): Any? {
        when (kind) {
            0 -> {
                // pending may be any Number, and only its Int value decides visibility: 2.0 shows
                // the line and 0 hides it. The original pending and entered values are what go
                // into the format string.
                val (pending, entered) = typedArg as Pair<Number, Any>
                if (pending.toInt() > 0) {
                    (owner.binding as SnagCloseBinding).pendingEntries.visibility = View.VISIBLE
                    (owner.binding as SnagCloseBinding).pendingEntries.text =
                        owner.resourceProvider.getFormattedString(
                            R.string.pending_entries_format,
                            pending,
                            entered
                        )
                } else {
                    (owner.binding as SnagCloseBinding).pendingEntries.visibility = View.GONE
                }
                return Unit
            }

            else -> {
                val snagId = typedArg as String?
                owner.jallaLioAdapter?.apply {
                    // A null id throws here, but only when an adapter exists.
                    val removedId = snagId!!
                    var removedIndex: Int? = null
                    data.forEachIndexed { index, item ->
                        if (item.id == removedId) {
                            removedIndex = index
                            notifyItemRemoved(index)
                        }
                        notifyItemRangeChanged(index, data.size)
                        notifyDataSetChanged()
                    }
                    // The item is removed after forEachIndexed finishes, so the list is not
                    // changed during iteration. If several items share the id, only the last
                    // matching index is removed.
                    removedIndex?.let { data.removeAt(it) }
                }
                if (owner.jallaLioAdapter?.data.orEmpty().isNotEmpty()) {
                    owner.jallaLioAdapter?.data?.let {
                        owner.jallaLioViewModel.updateStatusCounts(it)
                    }
                } else {
                    owner.jallaLioViewModel.snags.value = arrayListOf()
                }
                return Unit
            }
        }
    }
}
