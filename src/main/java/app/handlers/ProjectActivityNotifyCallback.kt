/*
 * Serves four ProjectActivity observers by kind. Kind 0 hides the toolbar and switches to back
 * navigation. Kind 1 sets the drawer toolbar title, and kind 2 navigates to the start destination.
 * Other kinds open activity details for the unit and activity named in the launching intent's
 * notification extras.
 */
package app.handlers

import com.cytatec.handoff.R
import android.view.View
import app.navigation.NavigationActions
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.project.screens.ProjectActivity

// kind selects which ProjectActivity observer this instance serves
class ProjectActivityNotifyCallback(val activity: ProjectActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val act = activity
        return when (kind) {
            0 -> {
                arg as Unit
                (act.binding as DrawerScreenBinding).toolbar.visibility = View.GONE
                // Unlike ProjectActivityCallback kind 0, this sets back navigation to true before
                // the toolbar is refreshed.
                act.isBackNavigation = true
                act.updateToolbar()
                Unit
            }
            1 -> {
                val title = arg as String?
                (act.binding as DrawerScreenBinding).toolbarTitle.text = title
                Unit
            }
            2 -> {
                arg as Unit
                act.navigationProvider.navigateToStart(R.id.nav_host_fragment)
                Unit
            }
            else -> {
                // The String argument is only type-checked. Details come from the intent extras,
                // opened with the flag true, and both extras are removed afterwards so they are
                // not reused.
                arg as String?
                NavigationActions.Directions.openActivityDetails(
                    act.navigationProvider, true, act.intent.getStringExtra("notify_unit_name"),
                    act.intent.getStringExtra("notify_activity_id"), 1
                )
                act.intent.removeExtra("notify_unit_name")
                act.intent.removeExtra("notify_activity_id")
                Unit
            }
        }
    }
}
