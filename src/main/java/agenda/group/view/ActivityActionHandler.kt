/*
 * Adapts a GroupedActivityFragment into a one-argument callback whose behavior is fixed by kind: 0
 * shows a title naming the activity's current user, and any other value opens the checklist screen
 * for the activity's id and checklistId.
 */
package agenda.group.view

import app.callbacks.ActionListener
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity

class ActivityActionHandler(private val fragment: GroupedActivityFragment,
                            private val kind: Int) : Function1<Any?, Unit?> {

    override fun invoke(p1: Any?): Unit? {
        return when (kind) {
            0 -> {
                // The argument must be a CouchbaseActivity; null or any other type throws
                // ClassCastException.
                val openActivity = p1 as CouchbaseActivity
                fragment.navigationProvider.showTitle(
                    fragment.getString(R.string.snag_from_cl_title,
                        openActivity.currentUserName)
                )
                Unit
            }
            else ->
            {
                val activity = p1 as CouchbaseActivity
                // last argument is the default-argument mask
                fragment.navigationProvider.openChecklistActivity(
                    activity.id,
                    activity.checklistId, true,
                    false, true,
                    false
                )
                Unit
            }
        }
    }
}
