/*
 * When the dialog shows, this finds its Material bottom-sheet frame and opens it fully expanded,
 * with the collapsed state skipped.
 */
package app.form

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // This throws if the dialog holds no Material bottom-sheet frame.
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
