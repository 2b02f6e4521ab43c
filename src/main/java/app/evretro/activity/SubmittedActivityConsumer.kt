/*
 * Handles the list of submitted activities. It posts a count message and, once every loaded unit
 * has a submitted activity, selects the activity type.
 */
package app.evretro.activity

import app.jallalio.functions.ResultConsumer
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel

class SubmittedActivityConsumer(
	val submitCount: Int,
	val activityType: ActivityTypeModel,
	val viewModel: ActivitySelectionViewModel,
) : ResultConsumer
{
	override fun accept(result: Any?) {
		val submittedActivities = result as List<CouchbaseActivity>
		val units = viewModel.units
		// When units are not loaded, neither the message nor the selection happens.
		if (units != null) {
			// Units that still have no submitted activity
			val remainingUnits = units.filterNot { unit ->
				submittedActivities.any() { it.unitId == unit.id }
			}
			viewModel.errorMessageLiveData.postValue("$submitCount Activity Submitted")
			// Units A and B with a submission only for A leave B remaining, so nothing is
			// selected. setValue is a LiveData call that must run on the main thread.
			if (remainingUnits.isEmpty()) {
				viewModel.selectedActivityTypeLiveData.setValue(activityType)
			}
		}
	}
}
