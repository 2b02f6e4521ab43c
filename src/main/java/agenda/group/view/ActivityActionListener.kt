/*
 * Receives row taps from the activity list, for locked rows and for open activities.
 */
package agenda.group.view

import com.cytatec.handoff.models.cb.CouchbaseActivity

    interface ActivityActionListener {
        fun onLockedClick()
        fun onActivityClick(activity: CouchbaseActivity)
    }
