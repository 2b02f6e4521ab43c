/*
 * Handles the drawer and app bar observers of ProjectActivity, selected by kind. Kind 0 refreshes
 * the toolbar, then either pops to the nav host or opens the drawer, depending on an A/B flag.
 * Kind 1 sets the header title and kind 2 opens the home screen. Kind 3 dispatches a drawer menu
 * item. Other kinds switch the app bar colours. Kind 3 is the instance that
 * ProjectActivityCallback kind 1 passes to setupMenu, so it receives every menu selection made
 * there.
 */
package app.handlers

import com.cytatec.handoff.R
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.view.GravityCompat
import app.navigation.NavigationActions
import app.project.menu.MenuItem2 as DrawerMenuItem
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.project.screens.ProjectActivity

// kind selects which ProjectActivity observer this instance serves
class ProjectActivityMenuCallback(val activity: ProjectActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val act = activity
        return when (kind) {
            0 -> {
                // The Boolean is only type-checked and never read, so both true and false take the
                // same path.
                arg as Boolean
                act.updateToolbar()
                // With the new navigation menu the back stack is popped to nav_host_fragment.
                // Otherwise the drawer opens from the start edge, which follows the layout
                // direction.
                if (act.viewModel.abTesting.isNewNavigationMenu) {
                    act.navigationProvider.popBackStack(R.id.nav_host_fragment, false)
                } else {
                    (act.binding as DrawerScreenBinding).drawerLayout.openDrawer(GravityCompat.START)
                }
                Unit
            }
            1 -> {
                val title = arg as String?
                act.headerBinding.titleText.text = title
                Unit
            }
            2 -> {
                arg as Unit
                NavigationActions.Directions.openHomeScreen(act.navigationProvider, true, 1)
                Unit
            }
            3 -> {
                val menuItem = arg as DrawerMenuItem
                // The drawer is hidden through showDrawer before any item's own action runs.
                act.viewModel.showDrawer.value = false
                // DASHBOARD logs its event before leaving through externalNavigationProvider.
                // SETTING, ABOUT and LOGOUT act first and log afterwards.
                when (menuItem) {
                    DrawerMenuItem.DASHBOARD -> {
                        val model = act.viewModel
                        model.logEvent("MENU_CLICK_DASHBOARD")
                        act.externalNavigationProvider.openHome(act)
                    }
                    DrawerMenuItem.SETTING -> {
                        act.navigationProvider.openSettings(R.id.nav_host_fragment)
                        val model = act.viewModel
                        model.logEvent("MENU_CLICK_SETTINGS")
                    }
                    DrawerMenuItem.ABOUT -> {
                        act.navigationProvider.openAbout(R.id.nav_host_fragment)
                        val model = act.viewModel
                        model.logEvent("MENU_CLICK_ABOUT")
                    }
                    DrawerMenuItem.APP_TUTORIAL -> {
                        // showTutorial is set to true before onTutorialRequested is called, so the
                        // flag is already raised when the request runs.
                        act.viewModel.showTutorial.value = true
                        val model = act.viewModel
                        model.logEvent("MENU_CLICK_TUTORIAL")
                        act.viewModel.onTutorialRequested()
                    }
                    DrawerMenuItem.LOGOUT -> {
                        act.viewModel.logout()
                        val model = act.viewModel
                        model.logEvent("MENU_CLICK_LOGOUT")
                    }
                }
                Unit
            }
            else -> {
                val highlighted = arg as Boolean
                // True applies the highlighted colour to the action bar, the status bar and the
                // app bar background; false restores the default resources for all three.
                if (highlighted) {
                    // supportActionBar may be null, in which case only the status bar and the app
                    // bar background change.
                    act.supportActionBar?.setBackgroundDrawable(ColorDrawable(act.resourceProvider.getColor(R.color.app_bar_highlighted)))
                    act.window.statusBarColor = act.resourceProvider.getColor(R.color.app_bar_highlighted)
                    val binding = act.binding as DrawerScreenBinding
                    // getDrawable returns a nullable Drawable, and a null result leaves the app
                    // bar with no background.
                    val drawable: Drawable? = act.resourceProvider.getDrawable(R.drawable.bg_app_bar_highlighted)
                    binding.appBar.background = drawable
                } else {
                    act.supportActionBar?.setBackgroundDrawable(ColorDrawable(act.resourceProvider.getColor(R.color.app_bar_default)))
                    act.window.statusBarColor = act.resourceProvider.getColor(R.color.app_bar_default)
                    val binding = act.binding as DrawerScreenBinding
                    val drawable: Drawable? = act.resourceProvider.getDrawable(R.drawable.bg_app_bar_default)
                    binding.appBar.background = drawable
                }
                Unit
            }
        }
    }
}
