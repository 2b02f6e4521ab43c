/*
 * Forwards a row click to the adapter's listener with the activity at the bound position.
 */
package app.evretro.activity

import android.view.View

class ActivityTypeClickListener(val adapter : ActivityTypeAdapter, val position: Int) : View.OnClickListener
{
	override fun onClick(v: View?) {
		val activity = adapter.displayedActivities[position]
		adapter.listener.onActivityClicked(activity)
	}
}
