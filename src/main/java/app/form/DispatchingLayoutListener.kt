package app.form

import android.view.ViewTreeObserver
import app.ui.binding.ButtonListBinding

class DispatchingLayoutListener(
    private val target: Any,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Kind 0 repeats LayoutHeightListener's height cap. A mismatched target throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val dialog = target as PhotoUpdateDialog
                if ((dialog.binding as ButtonListBinding).rootLayout.height >= dialog.resourceProvider.getDisplayMetrics2().heightPixels - 48) {
                    (dialog.binding as ButtonListBinding).rootLayout.layoutParams.height = 1100
                    (dialog.binding as ButtonListBinding).itemList.layoutParams.height = 700
                    (dialog.binding as ButtonListBinding).footerLayout.layoutParams.height = 950
                }
            }
            else -> {
                // The tap-target prompt library's own layout listener (re-lays out the prompt for
                // its anchor and starts the reveal while no animation runs): library internals
                // with no public equivalent, which no job reaches here.
            }
        }
    }
}
