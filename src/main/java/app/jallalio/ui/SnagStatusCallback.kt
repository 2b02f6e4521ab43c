/*
 * Kind 0 writes the bold hold count into holdCount, and the fallback writes the bold in-review
 * count into inReviewCount; both are padded by ensureMinLength. Kind 1 is the snags observer
 * registered by JallaLioCallback. It swaps the adapter's data for the new list, redraws it, and
 * switches between the list container and the empty view.
 */
package app.jallalio.ui

import android.view.View
import app.support.ensureMinLength
import app.ui.binding.SnagCloseBinding
import com.cytatec.handoff.models.cb.Snag

class SnagStatusCallback(private val owner: JallaLioFragment, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(typedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val holdSnags = typedArg as Int
                (owner.binding as SnagCloseBinding).holdCount.setText(
                    JallaLioFragment.makeBold(
                        "${ensureMinLength(holdSnags.toString())} Hold"
                    )
                )
                return Unit
            }

            1 -> {
                val snags = typedArg as MutableList<Snag>
                // With no adapter yet, nothing happens, including the visibility switch. An empty
                // list hides listContainer and shows emptyView.
                owner.jallaLioAdapter?.apply {
                    this.data = snags
                    notifyDataSetChanged()
                    if (snags.isEmpty()) {
                        (owner.binding as SnagCloseBinding).listContainer.visibility = View.GONE
                        (owner.binding as SnagCloseBinding).emptyView.visibility = View.VISIBLE
                    } else {
                        (owner.binding as SnagCloseBinding).listContainer.visibility = View.VISIBLE
                        (owner.binding as SnagCloseBinding).emptyView.visibility = View.GONE
                    }
                }
                return Unit
            }

            else -> {
                val inReviewSnags = typedArg as Int
                (owner.binding as SnagCloseBinding).inReviewCount.setText(
                    JallaLioFragment.makeBold(
                        "${ensureMinLength(inReviewSnags.toString())} In-Review"
                    )
                )
                return Unit
            }
        }
    }
}
