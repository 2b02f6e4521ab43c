/*
 * Implements one ProjectActivity observer per kind value, fixed at construction. Each invoke call
 * casts its argument to the type that kind expects, acts on the activity's toolbar, navigation
 * provider or intent, and returns Unit. Kinds 0 and 2 adjust the drawer toolbar. Kind 1 installs
 * the drawer menu through a ProjectActivityMenuCallback of kind 3. Kind 3 clears web storage and
 * cookies before returning to the login screen. Any other kind routes to a screen or to ticket
 * details.
 */
package app.handlers

import com.cytatec.handoff.R
import android.content.Intent
import android.view.View
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginActivity
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.navigation.NavigationActions
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.project.screens.ProjectActivity

// kind selects which ProjectActivity observer this instance serves
class ProjectActivityCallback(val activity: ProjectActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val act = activity
        return when (kind) {
            0 -> {
                // The argument must be Unit; any other value fails this cast with
                // ClassCastException.
                arg as Unit
                (act.binding as DrawerScreenBinding).toolbar.visibility = View.GONE
                act.isBackNavigation = false
                act.updateToolbar()
                Unit
            }
            1 -> {
                val showMenu = arg as Boolean
                if (showMenu) {
                    // Menu selections go to ProjectActivityMenuCallback kind 3, which dispatches
                    // on the drawer menu item; when showMenu is false no menu is set up.
                    act.navigationProvider.setupMenu(ProjectActivityMenuCallback(act, 3))
                }
                Unit
            }
            2 -> {
                val subtitle = arg as String?
                (act.binding as DrawerScreenBinding).toolbar.subtitle = subtitle
                Unit
            }
            3 -> {
                arg as Unit
                // Web storage and cookies are cleared before the login screen starts, and flush
                // writes the cookie removal to persistent storage.
                WebStorage.getInstance().deleteAllData()
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                (act.binding as DrawerScreenBinding).progressBar.visibility = View.GONE
                act.startActivity(Intent(act, OnBoardingLoginActivity::class.java))
                // finish closes this activity so the login screen takes its place rather than
                // sitting above it.
                act.finish()
                Unit
            }
            else -> {
                // The screen name must be non-null. Matching ignores case, so a name like
                // "DPR_list" navigates to nav_host_fragment, while any other name opens ticket
                // details for the notify_ticket_id extra.
                val screen = arg as String?
                if (screen!!.contains("dpr", true)) {
                    act.navigationProvider.navigateTo(R.id.nav_host_fragment)
                } else {
                    // The A/B flag chooses between the V2 and the original ticket details route;
                    // both receive the same ticket id and 1.
                    if (act.viewModel.abTesting.isFlutterTicketModule) {
                        NavigationActions.Directions.openTicketDetailsV2(
                            act.navigationProvider, act.intent.getStringExtra("notify_ticket_id"), 1
                        )
                        // Removing the extra after navigating means a later read of this intent
                        // finds no ticket id to reopen.
                        act.intent.removeExtra("notify_ticket_id")
                    } else {
                        NavigationActions.Directions.openTicketDetails(
                            act.navigationProvider, act.intent.getStringExtra("notify_ticket_id"), 1
                        )
                        act.intent.removeExtra("notify_ticket_id")
                    }
                }
                Unit
            }
        }
    }
}
