/*
 * Records a work-start entry for one activity when the dialog callback fires. It builds a Data
 * record at zero progress and appends it as a WORK_START log to the activity's progress history,
 * resetting the total progress. It then saves the activity through the project repository. Last,
 * it sends an oplog with the same data fields to the view model's oplog processor.
 */
package app.notifications.ui

import app.agenda.callbacks.ActivityUpdateTask
import app.agenda.callbacks.ProjectEventConsumer
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.WorkStartAndUpdateProgressBundle
import com.cytatec.handoff.models.work_progress_update.Data
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.models.work_progress_update.ProgressHistory
import com.cytatec.handoff.models.work_progress_update.TotalProgress

/**
 * Holds the fragment and the single activity it was built for; TabsAndActivityHandler hands an
 * instance to showNamedListDialog.
 */
class ActivityProgressHandler(private val binding: NotificationListFragment, private val act: CouchbaseActivity) :
    Function5<String?, String?, String?, ArrayList<String>?, HashMap<String, Any>?, Unit> {

    override fun invoke(
        userName: String?,
        p2: String?,
        p3: String?,
        p4: ArrayList<String>?,
        p5: HashMap<String, Any>?
    ) {
        val listener = binding.viewModel
        val work = act
        // A missing config gives an expected value of 0, so a bare activity logs Data(0, 0f, ...)
        // and a total progress of (0f, 0, null).
        val expectedValue = work.progressTrack?.activityProgressConfig?.expectedValue ?: 0
        val unitOfMeasure = work.progressTrack?.activityProgressConfig?.unitOfMeasure
        val progressHistory = work.progressTrack?.progressHistory
        val pv = 0f
        val data = Data(expectedValue, pv,
            p4, p3, unitOfMeasure, userName = listener.handoffPref.getUserId())
        val log = Log(listener.dateUtils.nowAsStored(false), data,
            Operation.WORK_START
                .value.uppercase())
        val tProgress = TotalProgress(pv, expectedValue, unitOfMeasure)
        // The history is created only when it is absent; otherwise the log is appended to the
        // existing logs. Total progress is overwritten with the zero-progress value either way.
        if (progressHistory == null)
            work.progressTrack?.progressHistory = ProgressHistory(arrayListOf(), tProgress)
        work.progressTrack?.progressHistory?.logs?.add(log)
        work.progressTrack?.progressHistory?.totalProgress = tProgress
        // With no progressTrack nothing is written or saved, but the oplog below is still sent.
        work.progressTrack?.let {
            work.progressTrack = it
            // The update runs on the io scheduler, and its completion or error is handled on the
            // main thread.
            RxBindings.bindCompletable(
                listener.projectRepository.updateActivity(work)
                    .subscribeOn(listener.rxSchedulerProvider.io())
                    .observeOn(listener.rxSchedulerProvider.mainThread)
                    .doOnComplete(ActivityUpdateTask(listener, work, 3))
                    .doOnError(ProjectEventConsumer(listener, 1)),
                listener.rxBinder
            )
        }
        // The bundle carries Operation.WORK_START.value as it is, while the log above stores it
        // uppercased.
        val oplog = Oplog(
            listener.generalUtils.generateId(), WorkStartAndUpdateProgressBundle(
                work.id,
                Operation.WORK_START.value,
                work.currentUserId,
                work.currentNode,
                work.unitId,
                listener.dateUtils.nowAsStored(true),
                hashMapOf(
                    Pair("comment", data.comment),
                    Pair("photo_url", data.photoUrl),
                    Pair("unit_of_measure", data.unitOfMeasure),
                    Pair("expected_value", data.expectedValue),
                    Pair("user_name", data.userName)
                ),
                work.prevOperationId
            )
        )
        listener.oplogProcessor.onOplogApplied(oplog)
    }
}
