/*
 * A sheet button handler: invoking it runs action first, then dismisses the sheet and resets the
 * owner's dialogBuilder.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DialogActionAction(
    val action: () -> Unit,
    val owner: SheetOwner,
    val mode: Int
) : Function1 <BottomSheetFragment, Unit> {

    override fun invoke(sheet: BottomSheetFragment) {
        action()
        sheet.dismiss()
        owner.dialogBuilder.reset()
    }
}
