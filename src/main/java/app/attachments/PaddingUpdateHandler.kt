/*
 * Sets content padding, sets the status and header text, or hides the frame container of a
 * SnagDetailFragment, depending on kind.
 */
package app.attachments

import android.view.View
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.SnagStatus

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class PaddingUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val add = value as Boolean
                if (add) {
                    // The top and bottom padding both use fragment_padding truncated to whole
                    // pixels, and the left and right padding are zeroed. A false value leaves the
                    // padding unchanged.
                    val fragmentPadding = fragment.resourceProvider.getDimension(R.dimen.fragment_padding).toInt()
                    val bottomPadding = fragment.resourceProvider.getDimension(R.dimen.fragment_padding).toInt()
                    fragment.binding.contentLayout.setPadding(0, fragmentPadding, 0, bottomPadding)
                }
            }
            1 -> {
                val count = value as String

                // A snag whose status matches SnagStatus.CLOSE, ignoring case, gets the
                // cancel-review label; any other status gets push-to-review. The incoming string
                // always goes to the header.
                if (fragment.viewModel.currentSnag.status.equals(SnagStatus.CLOSE.value, ignoreCase = true)) {
                    fragment.binding.statusText.text = fragment.resourceProvider.getString(R.string.cancel_review)
                } else {
                    fragment.binding.statusText.text = fragment.resourceProvider.getString(R.string.push_to_review)
                }
                fragment.binding.header.text = count
            }
            else -> { value as Unit
                // This undoes the default branch of NavigationUpdateHandler, which shows the same
                // container.
                fragment.binding.frameContainer.visibility = View.GONE
            }
        }
    }
}
