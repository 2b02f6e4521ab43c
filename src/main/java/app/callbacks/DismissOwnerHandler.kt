/*
 * Bottom sheet callback that closes the sheet it receives and afterwards notifies the owner's
 * sheet tracker through onSheetDismissed, doing nothing else.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DismissOwnerHandler(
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
