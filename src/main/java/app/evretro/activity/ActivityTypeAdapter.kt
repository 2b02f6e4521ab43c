/*
 * Shows activity types as rows in a RecyclerView and lets them be filtered by text. allActivities
 * holds everything from submitList, and displayedActivities holds the rows currently shown.
 * ActivityTypeFilter rebuilds the shown list from the full list and then tells the listener. Each
 * bound row gets a click listener that reads displayedActivities by position, so row positions
 * match the shown list only after a data-set notification.
 */
package app.evretro.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.media.ResourceProvider
import app.ui.binding.IconRowBinding
import com.cytatec.handoff.R
import com.cytatec.handoff.models.evretro.ActivityTypeModel

class ActivityTypeAdapter(
    listener: ActivityTypeAdapterListener,
	val resourceProvider : ResourceProvider
) : RecyclerView.Adapter<ActivityTypeAdapter.ViewHolder>(),
	Filterable
{
	// Receives filter result changes from ActivityTypeFilter and row clicks from
	// ActivityTypeClickListener.
	val listener: ActivityTypeAdapterListener

	/**
	 * The filtered activities.
	 */
	val displayedActivities: MutableList<ActivityTypeModel>
	// Unfiltered source that ActivityTypeFilter searches; submitList replaces its contents.
	val allActivities = ArrayList<ActivityTypeModel>()

	// One filter instance is kept, so getFilter returns the same object on every call.
	val activityFilter = ActivityTypeFilter(this)

	init {
		displayedActivities = ArrayList<ActivityTypeModel>()
		this.listener = listener
	}

	/** Replaces the full and the shown lists with [activities]. */
	fun submitList(activities: List<ActivityTypeModel>) {
		// Both lists are refilled from the same input. A new submission therefore drops any
		// applied filter, and the shown list equals the full list until the filter runs again.
		allActivities.clear()
		allActivities.addAll(activities)
		displayedActivities.clear()
		displayedActivities.addAll(activities)
		notifyDataSetChanged()
	}

	override fun getFilter(): Filter {
		return activityFilter
	}

	override fun getItemCount(): Int {
		return displayedActivities.size
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val binding = holder.binding

		// Falls back to the title when activityName is null.
		binding.subtitleText.text = displayedActivities[position].activityName ?: displayedActivities[position].activityTitle
		val description = displayedActivities[position].description
		// The description row is shown only when the description is non-null and non-empty;
		// otherwise it is removed from layout.
		if (description != null && description.isNotEmpty()) {
			binding.titleText.visibility = View.VISIBLE
			binding.titleText.text = displayedActivities[position].description
		} else
			binding.titleText.visibility = View.GONE

		// Submitted activities get a half-transparent icon area.
		val alpha = if(displayedActivities[position].isSubmitted)  0.5f else 1.0f

		binding.iconLayout.alpha = alpha
		binding.iconLayout.setBackgroundResource(R.color.neutral_default)

		// Four row states are tested in order. No jump stages with an accessible node shows stage
		// and user in the primary colour. No jump stages with an inaccessible node shows them
		// greyed. No jump stages and no node shows only the icon. Any jump stages show the pending
		// step label in orange.
		if(displayedActivities[position].allowedJumpStages.isEmpty()
			&& displayedActivities[position].isAccessible && displayedActivities[position].nodeDisplayName != null) {
			binding.iconImage.visibility = View.GONE
			binding.valueText.visibility = View.VISIBLE
			binding.valueText.setTextColor(resourceProvider.getColor(R.color.primaryButtonFontColor))
			// With a node name, stage Review and node Block A give "Review | Block A"; an empty
			// node name leaves just the stage name.
			binding.valueText.text = if (!displayedActivities[position].nodeDisplayName.isNullOrEmpty())
				 "${displayedActivities[position].stageName} | ${displayedActivities[position].nodeDisplayName}"
			else
				displayedActivities[position].stageName
			binding.valueText.setCompoundDrawablesWithIntrinsicBounds(resourceProvider.getDrawable(R.drawable.start_icon10), null, null, null)
			binding.unitText.visibility = View.VISIBLE
			// A delegate shows "name <> ME", or underscores when the name is empty; a non-delegate
			// shows ME(name).
			binding.unitText.text = if (displayedActivities[position].isDelegate) (if (displayedActivities[position].currentUserName.isNotEmpty()) "${displayedActivities[position].currentUserName} <> ME" else "____") else "ME(${displayedActivities[position].currentUserName})"
			binding.unitText.setTextColor(resourceProvider.getColor(R.color.primaryButtonFontColor))
			binding.unitText.setCompoundDrawablesWithIntrinsicBounds(resourceProvider.getDrawable(R.drawable.user_icon1), null, null, null)
		} else if(displayedActivities[position].allowedJumpStages.isEmpty()
			&& !displayedActivities[position].isAccessible && displayedActivities[position].nodeDisplayName != null) {
			binding.iconImage.visibility = View.GONE
			binding.valueText.visibility = View.VISIBLE
			binding.valueText.setTextColor(resourceProvider.getColor(R.color.disabledFontColor))
			binding.valueText.text = if (!displayedActivities[position].nodeDisplayName.isNullOrEmpty())
				 "${displayedActivities[position].stageName} | ${displayedActivities[position].nodeDisplayName}"
			else
				displayedActivities[position].stageName
			binding.valueText.setCompoundDrawablesWithIntrinsicBounds(resourceProvider.getDrawable(R.drawable.start_icon3), null, null, null)
			binding.unitText.visibility = View.VISIBLE
			binding.unitText.text = if (displayedActivities[position].currentUserName.isNotEmpty()) displayedActivities[position].currentUserName else "____"
			binding.unitText.setTextColor(resourceProvider.getColor(R.color.disabledFontColor))
			binding.unitText.setCompoundDrawablesWithIntrinsicBounds(resourceProvider.getDrawable(R.drawable.user_icon2), null, null, null)
		}
		else if (displayedActivities[position].allowedJumpStages.isEmpty()) {
			// Every branch sets the visibility of all three views because row views are reused for
			// other positions.
			binding.iconImage.visibility = View.VISIBLE
			binding.unitText.visibility = View.GONE
			binding.valueText.visibility = View.GONE
		} else {
			binding.iconImage.visibility = View.GONE
			binding.valueText.visibility = View.VISIBLE
			binding.valueText.setTextColor(resourceProvider.getColor(R.color.orange))
			binding.valueText.text = "NOT STARTED | NEXT STEP PENDING"
			binding.valueText.setCompoundDrawablesWithIntrinsicBounds(resourceProvider.getDrawable(R.drawable.hourglass_icon), null, null, null)
			binding.unitText.visibility = View.VISIBLE
			binding.unitText.text =  "____"
			binding.unitText.setTextColor(resourceProvider.getColor(R.color.orange))
			binding.unitText.setCompoundDrawablesWithIntrinsicBounds(resourceProvider.getDrawable(R.drawable.user_icon5), null, null, null)
		}

		// The position is captured at bind time, and the listener reads displayedActivities at
		// that index when the row is clicked.
		holder.itemView.setOnClickListener(ActivityTypeClickListener(this, position))
	}

	override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
		val binding = IconRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding)
	}

	// Holds the inflated row binding; its root layout becomes the item view.
	inner class ViewHolder(val binding: IconRowBinding) : RecyclerView.ViewHolder(binding.rootLayout)

	/**
	 * A listener for receiving ActivityTypeAdapter related events.
	 */
	interface ActivityTypeAdapterListener {
		/**
		 * Called when the filtered results are changed.
		 *
		 * @param results The new results.
		 */
		fun onResultsChanged(results: List<ActivityTypeModel>)


		/**
		 * Called when an activity is selected.
		 *
		 * @param activity The activity.
		 */
		fun onActivityClicked(activity: ActivityTypeModel)
	}
}
