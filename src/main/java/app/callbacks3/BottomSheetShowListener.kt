/*
 * Expands a bottom sheet dialog fully as soon as it is shown, and makes a sheet that is dragged
 * down skip the collapsed state.
 */
package app.callbacks3

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetShowListener(
    private val dialog: Dialog,
    private val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Every value of kind runs the same three steps below, including values with no branch of
        // their own.
        when (kind) {
            0 -> dialog.apply {
                // Inside apply, findViewById is the Dialog's own, and it looks up the sheet
                // container that the Material bottom sheet dialog lays out.
                val bottomSheet =
                    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // The !! throws if the dialog has no such container, so this listener fits only
                // Material bottom sheet dialogs.
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            1 -> dialog.apply {
                val bottomSheet =
                    findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else ->
                dialog.apply {
                    val bottomSheet =
                        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    val behavior = BottomSheetBehavior.from(bottomSheet!!)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
        }
    }
}
