/*
 * Adapts a lambda to the inspection dialog's OnSubmitListener, so every onSubmit call forwards its
 * four arguments, nullable ones included, unchanged and in order to inspectionAction.
 */
package app.callbacks

import com.cytatec.handoff.models.cb.InspectionDetails

import app.inspection.InspectionDialogFragment as InspectionAdapter

import java.util.HashMap

class InspectionSelectionCallback(
    @JvmField val inspectionAction: (InspectionDetails, String?, String?, HashMap<String, Any?>?) -> Unit
) : InspectionAdapter.OnSubmitListener {

    override fun onSubmit(
        selectedInspection: InspectionDetails,
        commentId: String?,
        overrideTag: String?,
        stageChecklist: HashMap<String, Any?>?,
    ) {
        inspectionAction(selectedInspection, commentId, overrideTag, stageChecklist)
    }
}
