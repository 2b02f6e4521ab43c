/*
 * Takes the zipped activity and room map from loadChecklist and brings the view model's state in
 * line with them. The activity is stored first, since every later step reads it. Each room's
 * details are sorted, and stored checkpoint states are mirrored into pendingLogs and saved as
 * logs. The row ids are then saved, and CheckpointLogsConsumer receives the sorted rooms, the snag
 * filter ids and the merged states; if that save fails, the sorted rooms are published as they
 * are.
 */
package com.cytatec.handoff.project.screens.checklist

import app.checklist.CheckpointLogsConsumer
import com.cytatec.handoff.models.cb.CheckpointFlag
import com.cytatec.handoff.models.cb.CheckpointLogs
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.ChecklistDetail
import io.reactivex.rxjava3.functions.Consumer
import app.rx.bindSingle

class LoadedChecklistConsumer(private val viewModel: ProjectChecklistViewModel) : Consumer<Pair<CouchbaseActivity, Map<String, List<ChecklistDetail>>>> {

    override fun accept(data: Pair<CouchbaseActivity, Map<String, List<ChecklistDetail>>>) {
        val dataPair = data
        viewModel.couchbaseActivity = dataPair.first
        val checklistData = dataPair.second
        // Sorts within each room by category, then title: (B, x), (A, z), (A, y) becomes (A, y),
        // (A, z), (B, x). Room keys are left as they were.
        val checklistMap = checklistData.mapValues { entry ->
            entry.value.sortedWith(compareBy<ChecklistDetail>({ it.category }, { it.title }))
        }
        // Each stored state is matched against every detail of every room by rowId. A row whose
        // state is SNAG_ADDED gets no log here, and a null checkpointStatus logs nothing.
        viewModel.couchbaseActivity.checkpointStatus?.forEach { map ->
            map.entries.forEach {
                checklistMap.keys.forEach { key ->
                    checklistMap[key]?.forEach detail@{ detail ->
                        if (detail.rowId == it.key) {
                            val checkedState = it.value
                            if (checkedState != CheckpointFlag.SNAG_ADDED.value) {
                                // For activity a1 and row r7 the key is a1_r7, the same key that
                                // updateCheckedState uses.
                                val checkpointId = viewModel.couchbaseActivity.id + "_" + detail.rowId
                                // A log already pending for this activity and row is updated in
                                // place and not saved again, so repeated loads never add a second
                                // log for the row.
                                if (viewModel.pendingLogs.containsKey(checkpointId)) {
                                    viewModel.pendingLogs[checkpointId]?.apply {
                                        this.checkedState = checkedState
                                        mandatoryCp = (detail.mandatoryItem).toBoolean()
                                    }
                                    return@detail
                                }
                                val log = CheckpointLogs().apply {
                                    id = checkpointId
                                    activityId = viewModel.couchbaseActivity.id
                                    this.checkpointId = detail.rowId
                                    this.checkedState = checkedState
                                    roomTabName = viewModel.tabName
                                    mandatoryCp = (detail.mandatoryItem).toBoolean()
                                    propertyId = viewModel.couchbaseActivity.propertyId
                                }
                                viewModel.pendingLogs[viewModel.couchbaseActivity.id + "_" + detail.rowId] = log
                                viewModel.saveCheckpointLogs(log)
                            }
                        }
                    }
                }
            }
        }
        val openSnagCount = viewModel.couchbaseActivity.snagFilterIds
        val checkpointStatus = viewModel.couchbaseActivity.checkpointStatus
        val checklistIds = ArrayList<String>()
        checklistMap.keys.forEach { key ->
            checklistMap[key]?.forEach { detail ->
                checklistIds.add(detail.rowId)
            }
        }
        val mappedCheckpoints: MutableMap<String, String> = mutableMapOf()
        // Status maps are merged in order, so a row found in more than one map ends up with the
        // last map's state.
        checkpointStatus?.forEach {
            mappedCheckpoints.putAll(it)
        }

        viewModel.projectRepository.saveProperties(viewModel.couchbaseActivity.id, checklistIds)
                .subscribeOn(viewModel.rxSchedulerProvider.io)
                .observeOn(viewModel.rxSchedulerProvider.mainThread)
                .doOnSubscribe { viewModel.loading.value = Unit }
                .doOnSuccess(CheckpointLogsConsumer(viewModel, checklistMap, openSnagCount, mappedCheckpoints))
                .doOnError { viewModel.checklistsByRoom.value = checklistMap }
                .doFinally { viewModel.finished.value = Unit }
                .bindSingle(viewModel.rxBinder)
}
}
