/*
 * Kind 0 sets up the toolbar for back navigation, with a back icon and ClickHandler kind 2, and
 * kind 1 sets the header subtitle. Other kinds open activity details from notification extras.
 * When the notify_activity_complete extra is true, details open directly. Otherwise the activity
 * is fetched from projectRepository on the io scheduler and delivered on the ui scheduler to
 * ProjectActivityHeaderCallback kind 2, which decides completeness from its status.
 */
package app.handlers

import com.cytatec.handoff.R
import app.handoff.callbacks.ClickHandler
import app.navigation.NavigationActions
import app.rx.RxBindings
import app.ui.binding.DrawerScreenBinding
import com.cytatec.handoff.project.screens.ProjectActivity

// kind selects which ProjectActivity observer this instance serves
class ProjectActivityToolbarCallback(val activity: ProjectActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val act = activity
        return when (kind) {
            0 -> {
                arg as Unit
                // Mirrors ProjectActivityHeaderCallback kind 0, except for the back icon, the
                // back-navigation flag set to true and ClickHandler kind 2.
                val toolbar = (act.binding as DrawerScreenBinding).toolbar!!
                act.setupToolbar(toolbar)
                act.updateToolbar()
                toolbar.setNavigationIcon(R.drawable.ic_nav_back)
                act.isBackNavigation = true
                toolbar.titleMarginStart = 0
                toolbar.titleMarginEnd = 0
                toolbar.setNavigationOnClickListener(ClickHandler(act, 2))
                Unit
            }
            1 -> {
                val subtitle = arg as String?
                act.headerBinding.subtitleText.text = subtitle
                Unit
            }
            else -> {
                arg as String?
                if (act.intent.getBooleanExtra("notify_activity_complete", false)) {
                    // The flag false matches what ProjectActivityHeaderCallback computes as
                    // !isComplete for a completed activity.
                    NavigationActions.Directions.openActivityDetails(
                        act.navigationProvider, false, act.intent.getStringExtra("notify_unit_name"),
                        act.intent.getStringExtra("notify_activity_id"), 1
                    )
                    act.intent.removeExtra("notify_unit_name")
                    act.intent.removeExtra("notify_activity_id")
                    act.intent.removeExtra("notify_activity_complete")
                } else {
                    val model = act.viewModel
                    val activityId = act.intent.getStringExtra("notify_activity_id") ?: ""
                    val callback = ProjectActivityHeaderCallback(act, 2)
                    // A missing activity id becomes an empty string, which skips the repository.
                    // The header callback then receives null and opens details with the flag true.
                    if (activityId.length == 0) {
                        callback.invoke(null)
                    } else {
                        // Success and error both route to header callback kind 2 (an error as null),
                        // and the subscription is held in the view model's binder.
                        model.rxBinder.add(
                            model.projectRepository.getActivity(activityId)
                                .subscribeOn(model.rxSchedulerProvider.io())
                                .observeOn(model.rxSchedulerProvider.ui())
                                .subscribe({ callback.invoke(it) }, { callback.invoke(null) })
                        )
                    }
                }
                Unit
            }
        }
    }
}
