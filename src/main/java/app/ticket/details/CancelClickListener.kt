package app.ticket.details

import android.content.DialogInterface

/**
 * The Cancel button of ImagePreviewDialog: closes the dialog without running its action.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
