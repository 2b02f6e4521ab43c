/*
 * Creates one activity per selected unit for the chosen activity type and records them together as
 * a single multi-unit oplog operation. It then starts the inspection flow for each created
 * activity. The invoke arguments are passed unchanged to every startInspectionFlow call. Finally
 * it schedules a reload of multi-unit activity types on the main thread.
 */
package app.evretro.activity

import android.os.Handler
import android.os.Looper
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.CouchbaseUnit
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.oplog.CreateMultiUnitActivityBundle
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.evretro.ActivityTypeModel

class CreateMultiUnitActivityAction(
    val screen: ActivitySelectionFragment,
    val selectedUnits: List<CouchbaseUnit>,
    val activityTypePair: Pair<*, *>,
	val replaceExisting: Boolean
) : (InspectionDetails, String?, String?, HashMap<String, Any?>?) -> Unit {
    override fun invoke(
        inspectionDetails: InspectionDetails,
        clientRequestId: String?,
        stageNodeId: String?,
        unitData: HashMap<String, Any?>?
    ) {
        val viewModel = screen.viewModel

        val activityType = activityTypePair.second as ActivityTypeModel
        // Entries follow the order of selectedUnits, and null results from createActivity are kept
        // in the list.
        val activities = ArrayList<CouchbaseActivity?>(selectedUnits.size)
        for (unit: CouchbaseUnit in selectedUnits) {
            activities.add(viewModel.createActivity(activityType, unit))
        }

        val unitActivities = ArrayList<Map<String, Any?>>()
        // A null activity still adds an entry, with all four values null.
        for (activity in activities) {
            unitActivities.add(
                mapOf(
                    "unitId" to activity?.unitId,
                    "unitActivityId" to activity?.id,
                    "unitType" to activity?.unitType,
                    "blockId" to activity?.blockId
                )
            )
        }

        val operationBundle = CreateMultiUnitActivityBundle(
            Operation.CREATE_MULTI_UNIT_ACTIVITY.value,
            viewModel.preference.getProjectId(),
            activityType.id,
            viewModel.selectedNodeId,
            viewModel.selectedUnitId,
            unitActivities as List<HashMap<String, Any>>
        )

        // The batch operation is applied before any per-unit inspection flow is started.
        val oplog = Oplog(viewModel.generalUtils.generateId(), operationBundle)
        viewModel.oplogInterface.onOplogApplied(oplog)

        // Null activities are skipped here. replaceExisting and the true flag are the same for
        // every unit.
        for (activity in activities) {
            activity?.apply {
                viewModel.startInspectionFlow(
                    this,
                    inspectionDetails,
                    activityTypePair.second as ActivityTypeModel,
					replaceExisting,
                    true,
                    clientRequestId,
                    stageNodeId,
                    unitData as HashMap<String, Any>?
                )
            }
        }

        // The size is read before posting so the delayed block uses this call's count. The block
        // runs 200 ms later on the main looper, whatever thread invoke ran on.
        val selectedUnitSize = selectedUnits.size
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.getMultiUnitInspectionActivityTypes(
                activityType,
                selectedUnitSize
            )
        }, 200)
	}
}
