/*
 * Routes a value pushed to an observer into the footer, the comment button or the navigation of a
 * SnagDetailFragment, with the branch fixed by the kind passed at construction. Each branch casts
 * the value to the type it expects. A handler registered on a source of another type throws on its
 * first emission.
 */
package app.attachments

import android.view.View
import com.cytatec.handoff.R

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class ActionUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val show = value as Boolean
                // The footer follows the flag both ways only when editing is allowed and the snag
                // status is not "close" (case ignored). Otherwise true shows the footer and hides
                // switchControl, and false changes nothing.
                if (fragment.viewModel.canEdit.value == true && !fragment.viewModel.currentSnag.status.equals("close", ignoreCase = true)) {
                    if (show) {
                        fragment.binding.footerLayout.visibility = View.VISIBLE
                    } else fragment.binding.footerLayout.visibility = View.GONE

                } else {
                    if (show) {
                        fragment.binding.footerLayout.visibility = View.VISIBLE
                        fragment.binding.switchControl.visibility = View.GONE
                    }
                }
            }
            1 -> { val count = value as String
                fragment.binding.footerView.text = count
            }
            2 -> { val count = value as String
                // isBlank is also true for empty text, so any empty or whitespace-only value
                // disables the button. For example, "  " shows the disabled icon and blocks
                // clicks.
                if (count.isEmpty() || count.isBlank()) {
                    fragment.binding.comment.setImageDrawable(
                        fragment.resourceProvider.getDrawable(R.drawable.comment_disabled)
                    )
                    fragment.binding.comment.isEnabled = false
                    fragment.binding.comment.isClickable = false
                } else {
                    fragment.binding.comment.setImageDrawable(
                        fragment.resourceProvider.getDrawable(R.drawable.comment_enabled)
                    )
                    fragment.binding.comment.isEnabled = true
                    fragment.binding.comment.isClickable = true
                }
            }
            else -> {
                val shouldNavigate = value as Boolean
                // Only true launches the detail intent for the fragment's imageFile; a false
                // emission does nothing.
                if (shouldNavigate) {
                    val intent = fragment.projectExternalNavigationProvider.createDetailIntent(fragment.requireContext(), fragment.imageFile)
                    fragment.activityLauncher.launch(intent)
                }
            }


        }
    }
}
