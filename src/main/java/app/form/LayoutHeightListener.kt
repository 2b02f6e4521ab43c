/*
 * Registered on the photo sheet's footer, this listener caps the sheet's layout heights whenever a
 * global layout finds the root nearly as tall as the screen.
 */
package app.form

import android.view.ViewTreeObserver
import app.ui.binding.ButtonListBinding

class LayoutHeightListener(
    private val owner: PhotoUpdateDialog,
) : ViewTreeObserver.OnGlobalLayoutListener {
    // Caps the sheet's heights once it grows to nearly the full screen height
    override fun onGlobalLayout() {
        val dialog = owner
        // With heightPixels 2000 the threshold is 1952, so a 1960 px root gets root 1100, list 700
        // and footer 950 px.
        if ((dialog.binding as ButtonListBinding).rootLayout.height >= dialog.resourceProvider.getDisplayMetrics2().heightPixels - 48) {
            (dialog.binding as ButtonListBinding).rootLayout.layoutParams.height = 1100
            (dialog.binding as ButtonListBinding).itemList.layoutParams.height = 700
            (dialog.binding as ButtonListBinding).footerLayout.layoutParams.height = 950
        }
    }
}
