/*
 * Bottom sheet callback that dismisses the given sheet and then reports the dismissal to the
 * owner's sheet tracker, in that order, with no other work.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DismissHandler(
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
