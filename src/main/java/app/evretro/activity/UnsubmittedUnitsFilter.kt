/*
 * Takes a list of activities and keeps only the view model's units that no activity references by
 * unitId. The remaining units are published with the activity type. When none remain, a toast is
 * posted instead.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer

class UnsubmittedUnitsFilter<T>(private val viewModel: ActivitySelectionViewModel, private val activityType: ActivityTypeModel) : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as List<CouchbaseActivity>
        // When units is null nothing happens at all, not even the toast.
        viewModel.units?.let {
            // Each unit scans the whole activity list, so the cost grows with units times
            // activities.
            it.filterNot { unit ->
                t.find { activity -> activity.unitId == unit.id } != null
            }.let { units->
                if(units.isNotEmpty()){
                    viewModel.unitsLiveData.value = Pair(units, activityType)
                }else{
                    viewModel.toastLiveData.postValue("All units are already submitted.")
                }

            }
        }

    }

}
