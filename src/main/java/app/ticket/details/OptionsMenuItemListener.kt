/*
 * Handles popup menu clicks by toggling the item's checked state. For two known item ids it starts
 * a permission request, for camera with storage or for camera alone. Other items return false, so
 * the menu treats them as unhandled.
 */
package app.ticket.details

import android.view.MenuItem
import android.widget.PopupMenu
import com.cytatec.handoff.R

class OptionsMenuItemListener(private val fragment: TicketDetailsFragment, private val kind: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        var result = true
        if (item != null) {
            item.isChecked = !item.isChecked
        }

        when (item?.itemId) {
            R.id.z -> fragment.requestCameraAndStorage()
            R.id.hl -> fragment.requestCameraOnly()
            else -> result = false
        }
        return result
    }
}
