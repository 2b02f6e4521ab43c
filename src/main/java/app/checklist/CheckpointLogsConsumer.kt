/*
 * Applies a batch of checkpoint logs to the checklist details for the view model's current tab,
 * then publishes the updated map. Each log whose room tab name matches is stored in pendingLogs by
 * id. Every detail whose row id matches that log's checkpoint id gets a count of the log's snags
 * that are also in snagIds, and a flag chosen from that count. After all logs, the map is
 * published and a load-time analytics event is logged.
 */
package app.checklist

import com.cytatec.handoff.models.cb.ChecklistDetail
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistViewModel
import io.reactivex.rxjava3.functions.Consumer

class CheckpointLogsConsumer (val viewModel: ProjectChecklistViewModel, val checklistDetailsByRoom:Map<String, List<ChecklistDetail>>, val snagIds:List<String>, val stateByCheckpointId:Map<String,String>) : Consumer<Any?> {


    /**
     * The emitted item must be a list of CheckpointLogs, or the cast fails.
     */
    override fun accept(t: Any?) {
        (t as List<CheckpointLogs>).forEach { log ->
            if (viewModel.tabName.equals(log.roomTabName)) {
                viewModel.pendingLogs.put(log.id, log)
                checklistDetailsByRoom.forEach {
                    it.value.forEach {
                        if(log.checkpointId == it.rowId) {
                            // Example: log snags [a, b, c] with snagIds [b, c, d] give a count of
                            // 2, so the flag becomes the log's checkedState.
                            val count = log.snagIdList.intersect(snagIds.toSet()).size
                            it.count = count
                            it.flag = if(it.count > 0) {
                                log.checkedState
                            } else {
                                // When no snags are shared, the flag falls back to the state
                                // stored for this checkpoint, or INACTIVE if none is stored.
                                stateByCheckpointId.get(log.checkpointId)
                                    ?: CheckpointFlag.INACTIVE.value
                            }
                        }
                    }
                }
            }

        }
        // Details are changed in place and the map is assigned once, after every log has been
        // applied.
        viewModel.checklistsByRoom.value = checklistDetailsByRoom
        viewModel.analytics.logTimeDelta("CHECKLIST_SCREEN", "LOAD_CHECKLIST_DATA_TIME_DELTA")
    }
}
