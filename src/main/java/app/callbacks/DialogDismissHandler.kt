/*
 * Closes a bottom sheet without running any action. Invoking it dismisses the sheet and then
 * resets the owner's dialogBuilder, the same for mode 0 and every other mode.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DialogDismissHandler(
    val owner: SheetOwner,
    val mode: Int
) : Function1<BottomSheetFragment, Unit> {

    override fun invoke(sheet: BottomSheetFragment) {
        when (mode) {
            0 -> {
                sheet.dismiss()
                owner.dialogBuilder.reset()
            }
            else -> { // default case (mode 1 or others)
                sheet.dismiss()
                owner.dialogBuilder.reset()
            }
        }
    }
}
