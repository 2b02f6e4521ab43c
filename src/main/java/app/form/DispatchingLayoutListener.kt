package app.form

import android.view.ViewTreeObserver
import app.ui.binding.ButtonListBinding
import overlay.AnchoredOverlay

class DispatchingLayoutListener(
    private val target: Any,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Kind 0 repeats LayoutHeightListener's height cap. Any other kind expects an
        // AnchoredOverlay. A mismatched target throws ClassCastException.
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
                val overlay = target as AnchoredOverlay
                val anchor = overlay.config.anchor.view
                // Updates with no anchor or an attached anchor. A detached anchor skips the
                // update.
                if (anchor == null || anchor.isAttachedToWindow) {
                    overlay.update()
                    // applyState runs only while the overlay has no state yet.
                    if (overlay.state == null) {
                        overlay.applyState(1f, 1f)
                    }
                }
            }
        }
    }
}
