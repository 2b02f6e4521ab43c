/*
 * Runs the given action and then dismisses the dialog when a dialog button is pressed.
 */
package app.ticket.details

import android.content.DialogInterface

class ActionClickListener(val action: () -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.invoke()
        dialog.dismiss()
    }
}
