/*
 * Handles a toolbar button click by requesting the camera permission alone, then unchecks the
 * button if it is a ToggleButton so it does not stay pressed.
 */
package app.ticket.details

import android.view.View
import android.widget.ToggleButton
import org.wordpress.aztec.plugins.IToolbarButton

class ToggleDismissClickListener(private val fragment: TicketDetailsFragment) : IToolbarButton.ClickListener {
    override fun onClick(view: View) {
        fragment.requestCameraOnly()
        if (view is ToggleButton) {
            view.isChecked = false
        }

    }
}
