/*
 * Closes the picker dialog on click; modes other than 0 first report a copy of the view model's
 * block items to the owner's listener.
 */
package app.ticket.location

import android.view.View

class DialogDismissListener(
    private val owner: LocationPickerDialog,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when(mode) {
            0 -> owner.dialog?.dismiss()
            
            else -> {
                owner.listener.onLocationsUpdated(owner.viewModel.blockItems.toList())
                owner.dialog?.dismiss()
            }
        }
    }
}
