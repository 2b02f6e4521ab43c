package app.callbacks

import android.content.DialogInterface

/**
 * Dismisses the clicked dialog and notifies the owner's dialog builder.
 */
class DismissClickListener(
    private val owner: AppNavigatorImpl
) : DialogInterface.OnClickListener {
    /**
     * The builder is notified only after dismiss() returns, regardless of which button was
     * pressed.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
        owner.dialogBuilder.onDismissed()
    }
}
