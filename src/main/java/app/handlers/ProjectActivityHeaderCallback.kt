/*
 * Serves four ProjectActivity observers chosen by kind. Kind 0 sets up the toolbar in drawer mode
 * with a menu icon and ClickHandler kind 0. Kind 1 loads the header avatar with Glide. Kind 2
 * opens activity details from notification extras. Other kinds show a pending-upload alert.
 * ProjectActivityToolbarCallback creates kind 2 and invokes it with either a fetched
 * CouchbaseActivity or null.
 */
package app.handlers

import com.cytatec.handoff.R
import app.navigation.NavigationActions
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.ProjectActivity

// kind selects which ProjectActivity observer this instance serves
class ProjectActivityHeaderCallback(val activity: ProjectActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val act = activity
        return when (kind) {
            0 -> {
                arg as Unit
                val toolbar = (act.binding as DrawerScreenBinding).toolbar!!
                act.setupToolbar(toolbar)
                act.updateToolbar()
                toolbar.setNavigationIcon(R.drawable.ic_menu_drawer)
                act.isBackNavigation = false
                toolbar.titleMarginStart = 0
                toolbar.titleMarginEnd = 0
                toolbar.setNavigationOnClickListener(ClickHandler(act, 0))
                Unit
            }
            1 -> {
                val imageUrl = arg as String?
                val request = com.bumptech.glide.Glide.with(act).load(imageUrl).listener(ProfileImageRequestListener(act))
                request.into(act.headerBinding.avatar)
                Unit
            }
            2 -> {
                val couchbaseActivity = arg as CouchbaseActivity?
                val isComplete = if (couchbaseActivity != null) {
                    couchbaseActivity.activityStatus.equals("complete", true)
                } else {
                    false
                }
                NavigationActions.Directions.openActivityDetails(
                    act.navigationProvider, !isComplete, act.intent.getStringExtra("notify_unit_name"),
                    act.intent.getStringExtra("notify_activity_id"), 1
                )
                // All three notification extras are cleared, including the completion flag that
                // ProjectActivityToolbarCallback reads, so this intent does not trigger the
                // details again.
                act.intent.removeExtra("notify_unit_name")
                act.intent.removeExtra("notify_activity_id")
                act.intent.removeExtra("notify_activity_complete")
                Unit
            }
            else -> {
                val pendingCount = arg as Int?
                act.navigationProvider.showAlert("Please upload all the photos before logout \n " + pendingCount + " still pending to upload")
                Unit
            }
        }
    }
}
