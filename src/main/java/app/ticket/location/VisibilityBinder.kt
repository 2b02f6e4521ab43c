/*
 * Maps a Boolean to the picker's views. In mode 0, true hides the list while keeping its space and
 * shows the loading view; any other mode forwards the value to setSubmitEnabled.
 */
package app.ticket.location

import android.view.View

class VisibilityBinder(
    private val owner: LocationPickerDialog,
    val mode: Int
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        when(mode) {
            0 -> {
                with (owner.binding) {
                    locationList.visibility = if (visible) View.INVISIBLE else View.VISIBLE
                    loadingView.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
            
            else -> owner.setSubmitEnabled(visible)
        }
    }
}
