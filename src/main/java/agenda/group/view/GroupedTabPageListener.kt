/*
 * On each page change, publishes the activities of the group at that position to the host's view
 * model and logs them.
 */
package agenda.group.view

import androidx.viewpager2.widget.ViewPager2

class GroupedTabPageListener(val host: GroupedActivityFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val model = host.viewModel
        // This throws if groupNames is null or shorter than the position. An unknown group name
        // sets activities to null and skips the log.
        model.activities.value = model.activityGroupMap[model.groupNames.value!![position]]
        model.activityGroupMap[model.groupNames.value!![position]]?.let { activities ->
            model.analytics.logEvent("GROUPED_AGENDA", "EVENT_ACTIVITY_TAB_DATA", mapOf(Pair("activityData", activities)))
        }
    }
}
