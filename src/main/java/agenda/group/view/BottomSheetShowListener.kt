/*
 * Makes a bottom-sheet dialog open fully expanded once it is shown. It finds the
 * design_bottom_sheet frame inside the dialog and sets that frame's BottomSheetBehavior; mode 0
 * also sets the frame's height to match its parent.
 */
package agenda.group.view

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(val dialog: Dialog, val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (mode) {
            // Mode 0 also stretches the sheet to full height
            0 -> {
                // The !! throws if the dialog holds no view with the design_bottom_sheet ID.
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(bottomSheet)
                val layoutParams = bottomSheet.layoutParams
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT. Setting the params back on the view
                // applies the new height.
                layoutParams.height = -1
                bottomSheet.layoutParams = layoutParams
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed peek height.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.skipCollapsed = true
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
