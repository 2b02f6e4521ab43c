/*
 * Bottom sheet callback that dismisses the sheet it is handed, then calls onSheetDismissed on the
 * owner's sheet tracker, with no further steps.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DoubleDismissHandler(
    private val owner: SheetOwner,
    private val variant: Int,
) : (BottomSheetFragment) -> Unit {
    override fun invoke(sheet: BottomSheetFragment) {
        when (variant) {
            0 -> {
                sheet.dismiss()
                owner.sheetTracker.onSheetDismissed()
            }
            else -> {
                sheet.dismiss()
                owner.sheetTracker.onSheetDismissed()
            }
        }
    }
}
