/*
 * Handles a bottom-sheet action. When invoked with the sheet, it runs action, dismisses the sheet
 * and resets the owner's dialogBuilder, in that order. Every mode branch, whether 0, 1, 2 or any
 * other value, performs these same three steps.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DialogActionHandler(
    val action: () -> Unit,
    val owner: SheetOwner,
    val mode: Int
) : Function1<BottomSheetFragment, Unit> {

    override fun invoke(sheet: BottomSheetFragment) {
        when (mode) {
            2 -> {
                action()
                sheet.dismiss()
                owner.dialogBuilder.reset()
            }
            1 -> {
                action()
                sheet.dismiss()
                owner.dialogBuilder.reset()
            }
            0 -> {
                action()
                sheet.dismiss()
                owner.dialogBuilder.reset()
            }
            else -> {
                action()
                sheet.dismiss()
                owner.dialogBuilder.reset()
            }
        }
    }
}
