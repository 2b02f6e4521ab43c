/*
 * When run, records a newly added snag. It raises the repository's snag count by one and builds a
 * string payload from the snag's fields. It wraps that payload in an oplog bundle for a SNAG_ADD
 * operation under the activity's workflow and hands the oplog to the oplog processor. It then
 * updates the checklist detail's checked state and adds the snag id to the snag filter.
 */
package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.Snag
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.OplogBundle
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import io.reactivex.rxjava3.functions.Action
import org.json.JSONArray
import org.json.JSONObject

class SnagAddTask(
    val viewModel: ProjectChecklistViewModel,
    val snag: Snag,
    val state: String,
    val checklistDetail: ChecklistDetail,
    val snagId: String
) : Action {

    override fun run() {
        viewModel.projectRepository.updateSnagCount(1)
        // Attachment file names are collected into a JSON array of objects, each with one filename
        // key, and the array is serialized into the attachment_v2 entry.
        val jsonArray = JSONArray()
        snag.attachmentV2.forEach {
            val attachmentJson = JSONObject()
            attachmentJson.put("filename", it.fileName)
            jsonArray.put(attachmentJson)

        }
        // Every payload value is a string; a null field is stored as an empty string rather than
        // being left out.
        val payloadMap = HashMap<String, String>()
        val snagObject = snag
        payloadMap.put("date_raised", snagObject.dateRaised ?: "")
        payloadMap.put("checklist_id", snagObject.checklistId ?: "")
        // unit_id takes the snag's activityId.
        payloadMap.put("unit_id", snagObject.activityId ?: "")
        payloadMap.put("id", snagObject.id)
        payloadMap.put("row_id", snagObject.rowId ?: "")
        payloadMap.put("category_title", snagObject.categoryTitle ?: "")
        payloadMap.put("cat_id", snagObject.categoryId ?: "")
        payloadMap.put("sync_id", snagObject.syncId ?: "")
        payloadMap.put("description", snagObject.description ?: "")
        payloadMap.put("raised_by", snagObject.raisedBy ?: "")
        payloadMap.put("sla", snagObject.sla ?: "")
        payloadMap.put("attachment_type", snagObject.attachmentType ?: "")
        payloadMap.put("inspection_item_title", snagObject.inspectionItemTitle ?: "")
        payloadMap.put("status", snagObject.status ?: "")
        payloadMap.put("work_flow_node", snagObject.workFlowNode ?: "")
        payloadMap.put("attachment", snagObject.attachment ?: "")
        payloadMap.put("room_name", snagObject.roomName ?: "")
        payloadMap.put("work_item_title", snagObject.workItemTitle ?: "")
        // session_tag is always NEW for a snag added here.
        payloadMap.put("session_tag", "NEW")
        payloadMap.put("attachment_v2", jsonArray.toString())
        // The bundle carries the snag's activity id in two slots, its workflow node, property, id
        // and category, the activity's workflow id, the payload and the activity's previous
        // operation id.
        val bundle = OplogBundle(
            snag.activityId,
            Operation.SNAG_ADD.value,
            snag.workFlowNode,
            snag.activityId,
            snagObject.propertyId,
            viewModel.couchbaseActivity.workflowId,
            snagObject.id,
            null,
            snag.categoryId,
            null,
            null,
            payloadMap,
            viewModel.couchbaseActivity.prevOperationId
        )
        // Each oplog gets a fresh id from generalUtils.
        val oplog = Oplog(viewModel.generalUtils.generateId(),bundle)
        viewModel.oplogProcessor.onOplogApplied(oplog)
        // This runs only after onOplogApplied returns, so an exception there skips both the state
        // and filter updates.
        viewModel.updateCheckedState(state, checklistDetail,snagId)
        // true adds this single id to the snag filter, while SnagRemovalTask passes false to
        // remove ids.
        viewModel.updateSnagFilter(listOf(snagId), true)

    }
}
