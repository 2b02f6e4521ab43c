/*
 * Routes list clicks to the fragment's injected navigationProvider: a locked item shows an error
 * title. An activity whose nodeAction is check or inspect, ignoring case, opens as a checklist
 * with its checklistId, and any other activity opens as a plain activity.
 */
package agenda.group.view

import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity

class GroupedActivityNavigator(private val fragment: GroupedActivityDetailsFragment): ActivityActionListener {
    override fun onLockedClick() {
        fragment.navigationProvider.showTitle(fragment.resourceProvider.getString(R.string.error_activity_clicked_before_submit))
    }

    override fun onActivityClick(couchbaseActivity: CouchbaseActivity) {
        val isCheck = couchbaseActivity.nodeAction.equals("check", true)
        if (isCheck || couchbaseActivity.nodeAction.equals("inspect", true)) {
            fragment.navigationProvider.openChecklistActivity(
                couchbaseActivity.id,
                couchbaseActivity.checklistId,
                true,
                false,
                true,
                false
            )
        } else {
            fragment.navigationProvider.openActivity(couchbaseActivity.id, true,
                false, true)
        }
    }
}
