/*
 * Forwards the choice from the unit selection dialog to startInspectionFlow, adding the
 * CouchbaseActivity and ActivityTypeModel held in the Triple.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.InspectionDetails
import com.cytatec.handoff.models.evretro.ActivityTypeModel

internal class InspectionSelectionCallback(
    private val owner: ActivitySelectionFragment,
    private val pair: Triple<*, *, *>,
    private val flag: Boolean
) : Function4<InspectionDetails, String?, String?, HashMap<String, Any>?, Unit> {
    override fun invoke(
        inspectionDetails: InspectionDetails,
        submitTag: String?,
        message: String?,
        formName: HashMap<String, Any>?
    ) {
        val viewModel = owner.viewModel
        val activity = pair.first as CouchbaseActivity
        val activityType = pair.second as ActivityTypeModel
        val flag = pair.third as Boolean
        // Two flags go in: first this.flag, which StageSelectionHandler sets from the view model's
        // isLoading, then the Triple's own Boolean, shadowed here as flag.
        viewModel.startInspectionFlow(activity, inspectionDetails, activityType, this.flag, flag, submitTag, message, formName)
    }
}
