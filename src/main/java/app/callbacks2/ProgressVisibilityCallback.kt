/*
 * Sets the floating action button's visibility (kind 0) or the action label's text (any other
 * kind) on the activity details screen.
 */
package app.callbacks2

import android.view.View

class ProgressVisibilityCallback(
    val owner: ActivityDetailsFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(completion: Any?) {
        when (kind) {
            0 -> {
                // When imagePaths is null the check is false, so the fab follows the value.
                val isVisible = completion as Boolean
                // The fab stays untouched while the "Progress" tab is shown
                if ((owner.pageIndex == 0 && owner.imagePaths?.get(
                        owner.pageIndex,
                    ) == "Progress"
                    )
                    .not()
                ) owner.getBinding().fab.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }

            else -> {
                val text = completion as String?
                owner.getBinding().action.setText(text)
            }
        }
    }
}
