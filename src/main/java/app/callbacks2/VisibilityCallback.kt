/*
 * Applies changes to the activity details screen by kind: showing or hiding the description,
 * confirming before submit, or revealing the main container.
 */
package app.callbacks2

import android.view.View

class VisibilityCallback(
    val owner: ActivityDetailsFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(completion: Any?) {
        when (kind) {
            1 -> {
                val text = completion as String?
                owner.getBinding().apply {
                    // A null or empty text hides the description rather than leaving a blank line.
                    if (text.isNullOrEmpty()) description.visibility =
                        View.GONE else {
                        description.visibility = View.VISIBLE
                        description.text = text
                    }
                }
            }

            0 -> {
                val nd = completion as Unit
                // The confirmation dialog runs the screen's submit action (ActivitySubmitAction kind 0).
                owner.navigationProvider.showConfirmDialog { ActivitySubmitAction(owner, 0)() }
            }

            else -> {
                // completion must be Unit; any other value fails this cast before the container is
                // shown.
                val o = completion as Unit
                owner.getBinding().container.visibility = View.VISIBLE
            }
        }
    }
}
