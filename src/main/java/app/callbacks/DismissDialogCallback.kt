package app.callbacks

import app.dialog.BottomSheetFragment

/**
 * Dismisses the given bottom sheet dialog and notifies the owner's dialog builder.
 */
class DismissDialogCallback(
    private val owner: AppNavigatorImpl,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Both kinds behave alike: dismiss first, then notify the builder. A value that isn't a
     * BottomSheetFragment throws before anything closes.
     */
    override fun invoke(value: Any?) {

        val fragment = value as BottomSheetFragment
        when (kind) {
            0 -> {
                fragment.dismiss()
                owner.dialogBuilder.onDismissed()

            }

            else -> {
                fragment.dismiss()
                owner.dialogBuilder.onDismissed()
            }
        }
    }
}
