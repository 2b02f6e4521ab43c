/*
 * Expands a bottom-sheet dialog fully as soon as it is shown, and sets it to skip the collapsed
 * state when hidden.
 */
package app.jallalio.ui

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DialogShowListener(
    private val dialog: Dialog,
    private val which: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        // Whatever value `which` holds, the sheet ends up expanded.
        when (which) {
            0 -> {
                // The sheet view is looked up only in onShow, once the dialog's layout exists; the
                // !! throws if the dialog has no Material bottom-sheet container.
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet!!)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
