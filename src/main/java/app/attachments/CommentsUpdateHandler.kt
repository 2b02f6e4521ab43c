/*
 * Applies observed comment-list and label state to a SnagDetailFragment, with the branch chosen by
 * kind. Kind 0 sorts the incoming comments by id into the fragment's adapter and switches between
 * the list and the empty header. The other kinds set a label or reveal buttons. Each branch casts
 * value to its expected type, so a mismatched registration throws.
 */
package app.attachments

import android.view.View
import com.cytatec.handoff.models.cb.Comment

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class CommentsUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val comments = value as ArrayList<Comment>


                // Comment ids end in their zero-padded running number (SnagDetailViewModel.addComment).
                fragment.mAdapter.comments = comments.sortedBy {
                    it.id
                }
                val count = comments.count()
                // An empty list shows headerText instead. The adapter still receives the empty
                // list, but no notify call is made in that case.
                if(count > 0) {
                    fragment.binding.listRecycler.visibility = View.VISIBLE
                    fragment.binding.headerText.visibility = View.GONE
                    // Clearing the recycled pool drops cached holders before the insert
                    // notification at position 0 triggers a new layout.
                    fragment.binding.listRecycler.recycledViewPool.clear()
                    fragment.mAdapter.notifyItemInserted(0)
                } else {
                    fragment.binding.listRecycler.visibility = View.GONE
                    fragment.binding.headerText.visibility = View.VISIBLE
                }
            }
            1 -> { val count = value as String
                // An empty string hides the label. A whitespace-only string is still shown, unlike
                // the blank check on the comment button in ActionUpdateHandler.
                if(count.isEmpty()) {
                    fragment.binding.labelTwo.visibility = View.GONE
                }
                else {
                    fragment.binding.labelTwo.visibility = View.VISIBLE
                    fragment.binding.labelTwo.text = count
                }
            }
            2 -> { val count = value as Boolean
                // Only true has an effect; false never hides crop or secondButton once they are
                // shown.
                if (count) {
                    fragment.binding.crop.visibility = View.VISIBLE
                    fragment.binding.secondButton.visibility = View.VISIBLE
                }
            }
            else -> {
                val show = value as Boolean
                if (show) {
                    fragment.binding.closeButton.visibility = View.VISIBLE
                }
            }
        }
    }
}
