/*
 * Handles results for ActivitySelectionFragment by kind: 0 opens a CouchbaseActivity, 1 loads
 * activity types into the adapter, and any other value reveals the list container, which
 * StartActivityHandler hides in its own non-zero case.
 */
package app.evretro.activity

import app.callbacks.ActionListener
import app.ui.binding.CoordinatorListBinding
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel

internal class ActivityListHandler(private val owner: ActivitySelectionFragment, private val kind: Int) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = value as CouchbaseActivity
                owner.navigationProvider.openActivity(
                    activity.id, true, false, false
                )
            }
            1 -> {
                val activities = value as List<ActivityTypeModel>
                val fragment = owner
                // The types are appended to both lists rather than replacing them, so the shown
                // list and the full list stay in step; the label then tells the user whether
                // anything loaded.
                fragment.adapter.displayedActivities.addAll(activities)
                fragment.adapter.allActivities.addAll(activities)
                fragment.adapter.notifyDataSetChanged()
                if (activities.isEmpty()) {
                    (fragment.binding as CoordinatorListBinding).label.let {
                        it.text = "No activities setup"
                        it.visibility = android.view.View.VISIBLE
                    }
                } else {
                    (fragment.binding as CoordinatorListBinding).label.visibility = android.view.View.GONE
                }
            }
            else -> (owner.binding as CoordinatorListBinding).container.visibility = android.view.View.VISIBLE
        }
    }
}
