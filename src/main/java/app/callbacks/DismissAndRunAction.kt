/*
 * Used as a bottom sheet callback: runs the supplied action first, then dismisses the sheet, then
 * tells the owner's sheet tracker that it was dismissed.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DismissAndRunAction(
    private val action: () -> Unit,
    private val owner: SheetOwner,
    private val variant: Int,
) : (BottomSheetFragment) -> Unit {
    override fun invoke(sheet: BottomSheetFragment) {
        when (variant) {
            0 -> {
                action.invoke()
                sheet.dismiss()
                owner.sheetTracker.onSheetDismissed()
            }
            else -> {
                action.invoke()
                sheet.dismiss()
                owner.sheetTracker.onSheetDismissed()
            }
        }
    }
}
