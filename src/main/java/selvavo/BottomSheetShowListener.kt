/*
 * Opens a Material bottom sheet dialog fully expanded by adjusting its BottomSheetBehavior each
 * time the dialog is shown.
 */
package selvavo

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(
    private val dialog: Dialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // force the bottom sheet to expand on open
        val dialogInternal = this.dialog
        val container = dialogInternal.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        BottomSheetBehavior.from(container!!)
            .apply {
                // skipCollapsed makes a downward drag go straight to hidden instead of stopping at
                // the collapsed height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
    }
}
