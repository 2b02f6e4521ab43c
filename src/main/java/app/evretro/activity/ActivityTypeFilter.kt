/*
 * Case-insensitive substring filter over the adapter's full list. It writes the matches into the
 * shown list, refreshes the adapter and reports the results to its listener.
 */
package app.evretro.activity

import android.widget.Filter
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import java.util.Locale

class ActivityTypeFilter(
	val adapter: ActivityTypeAdapter
) : Filter()
{
	override fun performFiltering(constraint: CharSequence): FilterResults {
		val results = ArrayList<ActivityTypeModel>()
		val activityAdapter = adapter
		// An empty constraint restores every activity. Otherwise the query is lowercased and
		// trimmed, so "  Fire " matches "Fire Drill".
		if (constraint.isEmpty())
			results.addAll(activityAdapter.allActivities)
		else {
			val filterString = constraint.toString().lowercase(Locale.ROOT)
			// A constraint made only of spaces trims to an empty query, which every name contains.
			val query = filterString.trim { it <= ' ' }
			for (activity in activityAdapter.allActivities) {
				val activityName = activity.activityName ?: activity.activityTitle
				val text = activityName.lowercase(Locale.ROOT)

				if (text.contains(query, false)) {
					results.add(activity)
				}
			}
		}

		val returnValue = FilterResults()
		returnValue.values = results
		return returnValue

	}

	override fun publishResults(constraint: CharSequence, results: FilterResults) {
		val activityAdapter = adapter
		// The shown list is changed in place, so the adapter and its click listeners keep the same
		// list object.
		activityAdapter.displayedActivities.clear()
		activityAdapter.displayedActivities.addAll(results.values as MutableList<ActivityTypeModel>)
		activityAdapter.notifyDataSetChanged()
		activityAdapter.listener.onResultsChanged(activityAdapter.displayedActivities)
	}
}
