package app.callbacks

import app.dialog.AlertBuilder

/**
 * The owner of an alert sheet that the dismiss helpers close: its alert builder, reset once an
 * action has run, and the tracker told when the sheet is dismissed.
 */
interface SheetOwner {
    val dialogBuilder: AlertBuilder
    val sheetTracker: SheetTracker

    /** Hears that the owner's sheet was dismissed. */
    fun interface SheetTracker {
        fun onSheetDismissed()
    }
}
