/*
 * Shows or hides the right panel, triggers back navigation, or shows the frame container of a
 * SnagDetailFragment, depending on kind.
 */
package app.attachments

import android.view.View

// Observer for SnagDetailFragment; [kind] selects which views get updated.
internal class NavigationUpdateHandler(private val kind: Int, private val fragment: SnagDetailFragment) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val show = value as Boolean
                if (show) {
                    fragment.binding.rightPanel.visibility = View.VISIBLE
                } else {
                    // Hiding the panel also hides the footer, while showing it leaves the footer
                    // as it was.
                    fragment.binding.rightPanel.visibility = View.GONE
                    fragment.binding.footerLayout.visibility = View.GONE
                }
            }

            // The value only signals the event; the Unit cast fails for any other type.
            1 -> { value as Unit
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> { value as Unit
                fragment.binding.frameContainer.visibility = View.VISIBLE
            }
        }
    }
}
