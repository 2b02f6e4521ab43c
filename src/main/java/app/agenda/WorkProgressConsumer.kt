/*
 * Records the start of work on an activity. A WORK_START log entry holding the photos, comment,
 * unit and expected value is added to the progress history, and total progress is reset to zero.
 * The activity is then saved if it has a progress track. An oplog with the same details is
 * processed in every case.
 */
package app.agenda

import app.agenda.callbacks.ActivityUpdateTask
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.WorkStartAndUpdateProgressBundle
import com.cytatec.handoff.models.work_progress_update.Data
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.models.work_progress_update.ProgressHistory
import com.cytatec.handoff.models.work_progress_update.TotalProgress
import com.cytatec.handoff.project.screens.agenda.tower.ProjectTowerViewModel
import app.rx.bindCompletable
import app.jallalio.ui.ViewModelResultHandler
import io.reactivex.rxjava3.functions.Consumer

import java.util.ArrayList
import java.util.Locale

class WorkProgressConsumer<T>(
        private val photoUrls: ArrayList<String>,
        private val comment: String?,
        private val viewModel: ProjectTowerViewModel,
) : Consumer<Any> {
    override fun accept(t: Any) {
        t as CouchbaseActivity
        // A missing progress config gives an expected value of 0 and a null unit.
        val expectedValue = t.progressTrack?.activityProgressConfig?.expectedValue ?: 0
        val unitOfMeasure = t.progressTrack?.activityProgressConfig?.unitOfMeasure

        val data = Data(
                expectedValue = expectedValue,
                0F,
                photoUrl = photoUrls,
                comment = comment,
                unitOfMeasure = unitOfMeasure,
                userName = viewModel.handoffPref.userName
        )
        // Locale.ROOT keeps the uppercased event type from depending on the device locale.
        val payloadLog = Log(createdDate = viewModel.dateUtils.currentDateTime(false), data = data, eventType = Operation.WORK_START.value.uppercase(Locale.ROOT))
        val progress = TotalProgress(0F, expectedValue, unitOfMeasure)
        // A missing history is created empty, so the add below has a list to append to. If
        // progressTrack itself is null, every step here does nothing.
        if (t.progressTrack?.progressHistory == null)
            t.progressTrack?.progressHistory = ProgressHistory(arrayListOf(), progress)
        t.progressTrack?.progressHistory?.logs?.add(payloadLog)
        // Total progress is replaced, not added to. For example, an expected value of 10 gives 0
        // of 10.
        t.progressTrack?.progressHistory?.totalProgress = progress
        // The save happens only with a progress track. Completion runs ActivityUpdateTask with
        // kind 2, and errors go to ViewModelResultHandler with kind 1.
        t.progressTrack?.let {
            t.progressTrack = it

            viewModel.projectRepository.saveActivity(t)
                    .subscribeOn(viewModel.rxSchedulerProvider.io)
                    .observeOn(viewModel.rxSchedulerProvider.mainThread)
                    .doOnComplete(ActivityUpdateTask(viewModel, t, 2))
                    .doOnError(ViewModelResultHandler(viewModel, 1))
                    .bindCompletable(viewModel.rxBinder)
        }

        // The oplog is built and processed even when there is no progress track and nothing was
        // saved, and before any save completes.
        val oplog = Oplog(
                opId = viewModel.generalUtils.generateId(),
                bundle = WorkStartAndUpdateProgressBundle(
                        opAction = Operation.WORK_START.value,
                        id = t.id,
                        current_user = t.currentUserId,
                        current_stage = t.currentNode,
                        unit_id = t.unitId,
                        start_time = viewModel.dateUtils.currentDateTime(true),
                        progress_log = hashMapOf("comment" to data.comment, "photo_url" to data.photoUrl, "unit_of_measure" to data.unitOfMeasure, "expected_value" to data.expectedValue, "user_name" to data.userName),
                        previous_oplog_key = t.prevOperationId
                )
        )
        viewModel.oplogProcessor.process(oplog = oplog)
    }
}
