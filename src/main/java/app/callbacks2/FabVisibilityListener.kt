/*
 * Handles a one-argument callback for ActivityDetailsFragment, with kind choosing the action. Kind
 * 0 takes a Boolean, shows or hides secondFab and moves the main fab to match. Every other kind
 * ignores its argument and hides container. Kind 0 builds new CoordinatorLayout params on each
 * call rather than editing the current ones, so any earlier layout settings on fab are replaced.
 * The result is always Unit.
 */
package app.callbacks2

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class FabVisibilityListener(
    private val kind: Int,
    private val owner: ActivityDetailsFragment,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // For kind 0, p1 must be a non-null Boolean, or the cast throws.
                val visible = p1 as Boolean
                // A first page titled "Progress" keeps the current FAB layout.
                if (owner.pageIndex != 0 || owner.imagePaths?.get(owner.pageIndex) != "Progress") {
                    val layoutParams = CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                        CoordinatorLayout.LayoutParams.WRAP_CONTENT
                    )
                    if (visible) {
                        owner.getBinding().secondFab.visibility = View.VISIBLE
                        // When secondFab is visible, fab sits 80dp up so it clears secondFab. On a
                        // screen with density 2.0 that is 160 px, and toInt() truncates any
                        // fraction.
                        layoutParams.bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 80f, owner.resources.displayMetrics
                        ).toInt()
                        layoutParams.marginEnd = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, owner.resources.displayMetrics
                        ).toInt()
                        layoutParams.gravity = Gravity.BOTTOM or Gravity.END
                        owner.getBinding().fab.layoutParams = layoutParams
                    } else {
                        owner.getBinding().secondFab.visibility = View.GONE
                        // When secondFab is hidden, fab drops back to a 16dp bottom margin, the
                        // same as its end margin.
                        layoutParams.bottomMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, owner.resources.displayMetrics
                        ).toInt()
                        layoutParams.marginEnd = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 16f, owner.resources.displayMetrics
                        ).toInt()
                        layoutParams.gravity = Gravity.BOTTOM or Gravity.END
                        owner.getBinding().fab.layoutParams = layoutParams
                    }
                }
            }
            // Kind 1 and every other value, including negatives, only hide container.
            1 -> {
                owner.getBinding().container.visibility = View.GONE
            }
            else -> {
                owner.getBinding().container.visibility = View.GONE
            }
        }
        // Unit is returned as Any so the class fits the (Any?) -> Any function type.
        return Unit
    }
}
