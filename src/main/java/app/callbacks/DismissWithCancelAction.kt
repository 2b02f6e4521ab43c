/*
 * Bottom sheet callback that invokes the given action before dismissing the sheet, and only after
 * the dismiss reports to the owner's sheet tracker through onSheetDismissed.
 */
package app.callbacks

import app.dialog.BottomSheetFragment

class DismissWithCancelAction(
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
