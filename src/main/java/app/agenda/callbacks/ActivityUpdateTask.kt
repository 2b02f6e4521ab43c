/*
 * Publishes a captured activity to one of four view models when run as an RxJava Action, picking
 * the view model and LiveData by branch number. Branch 2 wraps the activity in an AgendaActivity
 * first, and any branch other than 0 to 2 targets the notification view model.
 */
package app.agenda.callbacks

import app.base.BaseViewModel
import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.models.cb.AgendaActivity
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.agenda.ProjectAgendaViewModel
import com.cytatec.handoff.project.screens.agenda.group.ProjectGroupedActivityViewModel
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import com.cytatec.handoff.project.screens.notification.ProjectNotificationViewModel

class ActivityUpdateTask(
    private val viewModel: BaseViewModel,
    private val activity: CouchbaseActivity,
    private val branch: Int
) : Action {
    override fun run() {
        when (branch) {
            // Assigning value calls setValue, which LiveData allows only on the main thread, so
            // this Action must run there.
            0 -> (viewModel as ProjectAgendaViewModel).activityLiveData2.value = activity
            1 -> (viewModel as ProjectGroupedActivityViewModel).detailActivityEvent.value =
                activity
            2 -> (viewModel as ProjectTowerViewModel).fixActivity.value =
                AgendaActivity(activity)
            else -> (viewModel as ProjectNotificationViewModel).selectedActivity.value = activity
        }
    }
}
