/*
 * Makes a dialog's Material bottom sheet open fully expanded when shown, by looking up the sheet
 * container through the library's design_bottom_sheet id.
 */
package app.form

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Listener for BottomSheet onShowListener
 */
class BottomSheetShowListener2(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialog
        // If the dialog has no view with that id, the cast of null to FrameLayout throws.
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behaviour = BottomSheetBehavior.from<View>(bottomSheet)

        // open fully expanded and skip the collapsed state
        behaviour.skipCollapsed = true
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
