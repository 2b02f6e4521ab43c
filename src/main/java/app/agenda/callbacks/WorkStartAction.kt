/*
 * Records the start of work on one activity when invoked with a comment and a list of images. It
 * appends a WORK_START log entry and a zeroed total progress to the activity's progress track. The
 * activity is saved through the repository, with IO work off the main thread and results observed
 * on it. A WORK_START oplog carrying the same data is then sent to the oplog processor. Variant 0
 * works through a ProjectAgendaFragment's agenda view model and any other variant through a
 * GroupedTabFragment's view model; the two branches differ only there, in the error consumer, and
 * in the flag given to ActivityUpdateTask.
 */
package app.agenda.callbacks

import app.base.BaseFragment
import app.rx.RxBindings
import agenda.group.view.GroupedTabFragment
import agenda.group.view.ErrorConsumer
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.WorkStartAndUpdateProgressBundle
import com.cytatec.handoff.models.work_progress_update.Data
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.models.work_progress_update.ProgressHistory
import com.cytatec.handoff.models.work_progress_update.TotalProgress

/**
 * couchbaseActivity may be null here, but both branches dereference it with !!, so invoking the
 * action without an activity throws.
 */
class WorkStartAction(val host: BaseFragment<*>, val couchbaseActivity: CouchbaseActivity?, val variant: Int) :
    (Any?, Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Any?
    ) {
        // host must match the variant: a ProjectAgendaFragment for 0, a GroupedTabFragment for any
        // other value, or the cast throws.
        when (variant) {
            0 -> {
                // p1, p2 and p5 are only type-checked; their values are never used.
                p1 as String?
                p2 as String?
                val comment = p3 as String?
                val images = p4 as ArrayList<String>
                // A wrong type in any argument throws before the activity is touched. p4 cannot be
                // null, since it is cast to a non-null list.
                p5 as HashMap<*, *>?
                (host as ProjectAgendaFragment).agendaViewModel.run {
                    val activity = couchbaseActivity!!
                    // The expected value falls back to 0 when the track or its config is missing,
                    // the current value starts at 0.0f, and the user name is read from
                    // preferences.
                    val data = Data(
                        activity.progressTrack?.activityProgressConfig?.expectedValue ?: 0,
                        0.0f,
                        images,
                        comment,
                        activity.progressTrack?.activityProgressConfig?.unitOfMeasure,
                        handoffPref.getUserName()
                    )

                    // The log time comes from nowAsStored(false), while the oplog bundle below
                    // uses nowAsStored(true). The operation name is upper-cased only here.
                    val log = Log(
                        dateUtils.nowAsStored(false),
                        data,
                        Operation.WORK_START.value.uppercase()
                    )

                    // Progress restarts at zero against the configured target: an expected value
                    // of 40 gives 0 of 40.
                    val totalProgress = TotalProgress(
                        0f,
                        activity.progressTrack?.activityProgressConfig?.expectedValue ?: 0,
                        activity.progressTrack?.activityProgressConfig?.unitOfMeasure
                    )
                    val progressTrack = activity.progressTrack
                    // A history is created only when missing, and it already holds this new total.
                    if (progressTrack?.progressHistory == null) progressTrack?.progressHistory =
                        ProgressHistory(arrayListOf(), totalProgress)
                    // The new log is appended after any existing logs.
                    progressTrack?.progressHistory?.logs?.add(log)
                    // The total is replaced even when a history already exists, so starting work
                    // again resets the recorded total to 0.
                    progressTrack?.progressHistory?.totalProgress = totalProgress

                    // Without a progress track nothing is saved, but the oplog below is still
                    // built and processed.
                    if (progressTrack != null) {
                        activity.progressTrack = progressTrack
                        // On success, ActivityUpdateTask runs with flag 0; on failure,
                        // AgendaErrorConsumer runs with flag 1.
                        projectRepository.updateActivity(activity).subscribeOn(rxSchedulerProvider.io())
                            .observeOn(rxSchedulerProvider.mainThread)
                            .doOnComplete(ActivityUpdateTask(this, activity, 0))
                            .doOnError(AgendaErrorConsumer(this, 1))
                            .run {
                                // The completable is handed with the view model's rxBinder to
                                // RxBindings.bindCompletable and is not subscribed to here.
                                RxBindings.bindCompletable(this, rxBinder)
                            }
                    }

                    // The payload map repeats the fields of Data, so the oplog carries the same
                    // comment, photos, unit, expected value and user name as the local log.
                    val bundle = WorkStartAndUpdateProgressBundle(
                        activity.id,
                        Operation.WORK_START.value,
                        activity.currentUserId,
                        activity.currentNode,
                        activity.unitId,
                        dateUtils.nowAsStored(true),
                        hashMapOf(
                            Pair("comment", data.comment),
                            Pair("photo_url", data.photoUrl),
                            Pair("unit_of_measure", data.unitOfMeasure),
                            Pair("expected_value", data.expectedValue),
                            Pair("user_name", data.userName)
                        ),
                        activity.prevOperationId
                    )
                    // Each start gets a new id from generateId. The oplog is processed right after
                    // the save is set up, not after the save completes.
                    Oplog(
                        generalUtils.generateId(),
                        bundle
                    ).let {
                        oplogProcessor.process(it)
                    }
                }

            }

            else -> {
                // Same steps as variant 0, only through the grouped tab's view model.
                p1 as String?
                p2 as String?
                val comment = p3 as String?
                val images = p4 as ArrayList<String>
                p5 as HashMap<*, *>?
                (host as GroupedTabFragment).viewModel.run {
                    // As in variant 0, a null activity throws here.
                    val activity = couchbaseActivity!!
                    val data = Data(
                        activity.progressTrack?.activityProgressConfig?.expectedValue ?: 0,
                        0.0f,
                        images,
                        comment,
                        activity.progressTrack?.activityProgressConfig?.unitOfMeasure,
                        handoffPref.getUserName()
                    )

                    val log = Log(
                        dateUtils.nowAsStored(false),
                        data,
                        Operation.WORK_START.value.uppercase()
                    )

                    val totalProgress = TotalProgress(
                        0f,
                        activity.progressTrack?.activityProgressConfig?.expectedValue ?: 0,
                        activity.progressTrack?.activityProgressConfig?.unitOfMeasure
                    )
                    val progressTrack = activity.progressTrack
                    // The same rules apply as above: a history is created only when missing, the
                    // log is appended, and the total is reset to 0.
                    if (progressTrack?.progressHistory == null) progressTrack?.progressHistory =
                        ProgressHistory(arrayListOf(), totalProgress)
                    progressTrack?.progressHistory?.logs?.add(log)
                    progressTrack?.progressHistory?.totalProgress = totalProgress

                    if (progressTrack != null) {
                        activity.progressTrack = progressTrack
                        // This branch passes flag 1 to ActivityUpdateTask and uses ErrorConsumer
                        // for failures.
                        projectRepository.updateActivity(activity).subscribeOn(rxSchedulerProvider.io())
                            .observeOn(rxSchedulerProvider.mainThread)
                            .doOnComplete(ActivityUpdateTask(this, activity, 1))
                            .doOnError(ErrorConsumer(this, 1))
                            .run {
                                RxBindings.bindCompletable(this, rxBinder)
                            }
                    }

                    val bundle = WorkStartAndUpdateProgressBundle(
                        activity.id,
                        Operation.WORK_START.value,
                        activity.currentUserId,
                        activity.currentNode,
                        activity.unitId,
                        dateUtils.nowAsStored(true),
                        hashMapOf(
                            Pair("comment", data.comment),
                            Pair("photo_url", data.photoUrl),
                            Pair("unit_of_measure", data.unitOfMeasure),
                            Pair("expected_value", data.expectedValue),
                            Pair("user_name", data.userName)
                        ),
                        activity.prevOperationId
                    )
                    // The oplog is processed even when the activity had no progress track to save.
                    Oplog(
                        generalUtils.generateId(),
                        bundle
                    ).let {
                        oplogProcessor.process(it)
                    }
                }

            }
        }
    }
}
