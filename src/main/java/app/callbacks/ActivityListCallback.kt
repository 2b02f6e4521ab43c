package app.callbacks

import agenda.group.view.ConfirmationDialogFragment
import com.cytatec.handoff.models.cb.CouchbaseActivity

/**
 * The list handed to the callback is fixed when this object is built.
 */
class ActivityListCallback(val callback: (List<CouchbaseActivity>) -> Unit,
                           val activities: List<CouchbaseActivity>): ConfirmationDialogFragment.ConfirmListener {
    // Hands on the list captured at construction, not the one received here.
    override fun onActivitiesConfirmed(activities: List<CouchbaseActivity>) {
       callback.invoke(this.activities)
    }

}
