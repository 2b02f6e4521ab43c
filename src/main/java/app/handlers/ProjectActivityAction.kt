/*
 * Acts as a one-argument callback for ProjectActivity, with kind deciding what the incoming value
 * means. Kind 0 takes a Unit signal that switches the drawer screen into a locked back-navigation
 * mode. Kind 1 takes a String that becomes the toolbar title. Any other kind takes a Unit signal
 * and navigates. Each branch casts the value to the type it expects and returns Unit.
 */
package app.handlers

import com.cytatec.handoff.R
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.project.screens.ProjectActivity

/** Callbacks of [ProjectActivity], selected by [kind]. */
class ProjectActivityAction(val activity: ProjectActivity, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val unit = value as Unit
                val item: MenuItem =
                    (activity.binding as DrawerScreenBinding).navigationView.getMenu()
                        .findItem(R.id.nav_home)
                val o1 = activity.sessionPrefs
                // nav_home and nav_tutorial are shown only while the session has at least one
                // favorite id; with none, both are hidden.
                item.setVisible(!o1.getFavoriteIds().isEmpty())
                val item2: MenuItem =
                    (activity.binding as DrawerScreenBinding).navigationView.getMenu()
                        .findItem(R.id.nav_tutorial)
                val o2 = activity.sessionPrefs
                item2.setVisible(!o2.getFavoriteIds().isEmpty())
                val e: Toolbar = (activity.binding as DrawerScreenBinding).toolbar
                activity.setupToolbar(e)
                // The drawer is closed and locked, the locked back icon is set and drawerLocked is
                // raised, so the toolbar's navigation button no longer opens the drawer.
                activity.closeAndLockDrawer()
                e.setNavigationIcon(R.drawable.ic_nav_back_locked)
                activity.drawerLocked = true
                e.setTitleMarginStart(0)
                e.setTitleMarginEnd(0)
                // The navigation click is handled by ClickHandler with kind 0; it is set after
                // setupToolbar so that this listener is the last one assigned.
                e.setNavigationOnClickListener(ClickHandler(activity, 0))
                return Unit
            }

            1 -> {
                val s = value as String
                (activity.binding as DrawerScreenBinding).toolbar.setTitle(s)
                return Unit
            }

            else -> {
                val unit = value as Unit
                activity.navigationProvider
                    .navigate(ActionFunction(activity, 0))
                return Unit
            }
        }
    }
}
