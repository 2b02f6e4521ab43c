/*
 * A button handler for a bottom sheet. Invoking it runs the given action, dismisses the sheet it
 * was called with, and resets the navigator's shared dialog builder.
 */
package handoff.dialog

import app.dialog.BottomSheetFragment

class DialogButtonAction(
    private val action: () -> Any?,
    private val owner: HandoffDialogNavigator,
    private val kind: Int
) : (BottomSheetFragment) -> Unit {
    override fun invoke(fragment: BottomSheetFragment) {
        when (kind) {
            0 -> {
                // showNotice
                action()
                fragment.dismiss()
                // Every HandoffDialogNavigator show method starts from this shared builder, so it
                // is reset here after the dismiss.
                owner.handoffDialogBuilder.reset()
            }
            else -> {
                // showConfirmation negative
                action()
                fragment.dismiss()
                owner.handoffDialogBuilder.reset()
            }
        }
    }
}
