/*
 * Forwards a click to the agenda fragment's onMenuAction with the menu item bound at construction;
 * kind 0 and every other kind make the same call.
 */
package app.agenda.callbacks

import android.view.MenuItem
import android.view.View

class MenuItemClickListener(private val owner: ProjectAgendaFragment, val menuItem: MenuItem, val kind: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(kind) {
            0 -> {
                owner.onMenuAction(menuItem)
            }

            else -> {
                owner.onMenuAction(menuItem)
            }
        }
    }
}
