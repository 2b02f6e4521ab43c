package app.callbacks

import android.content.DialogInterface
import app.dialog.BottomSheetFragment

/**
 * Runs [action], then dismisses the clicked dialog and the optional bottom sheet.
 */
class ActionClickListener(
    private val action: () -> Unit,
    private val dialog: BottomSheetFragment?,
    private val owner: AppNavigatorImpl
) : DialogInterface.OnClickListener {

    /**
     * The action runs before either dialog closes. A null bottom sheet is skipped, and the builder
     * is notified last.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        action()
        dialogInterface.dismiss()
        dialog?.dismiss()
        owner.dialogBuilder.onDismissed()
    }
}
