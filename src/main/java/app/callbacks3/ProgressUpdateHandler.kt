/*
 * Records one progress update from the progress page, reading all its state from the fragment's
 * ProjectProgressViewModel. It queues the first photo for upload and sends an UPDATE_PROGRESS
 * oplog. It then adds a log entry to the activity's progress history, saves the activity and
 * redraws the chart. The oplog is sent whether or not the activity has a progress track.
 */
package app.callbacks3

import app.rx.bindWith
import com.cytatec.handoff.models.oplog.Operation
import com.cytatec.handoff.models.oplog.Oplog
import com.cytatec.handoff.models.oplog.WorkStartAndUpdateProgressBundle
import com.cytatec.handoff.models.work_progress_update.Data
import com.cytatec.handoff.models.work_progress_update.Log
import com.cytatec.handoff.models.work_progress_update.ProgressHistory
import com.cytatec.handoff.models.work_progress_update.TotalProgress

class ProgressUpdateHandler(private val fragment: ProjectProgressFragment) : Function4<String, ArrayList<String>, Float, Float, Unit> {
    /**
     * Because the class implements Function4, this object can be passed wherever a four-argument
     * lambda is expected.
     */
    override fun invoke(comment: String, images: ArrayList<String>, newTotal: Float, added: Float) {
        val vm = fragment.progressViewModel

        // Only images[0] is uploaded; any further paths travel only inside data.
        if (images.isNotEmpty()) {
            // The photo goes to the upload queue; the oplog names it.
            vm.imageStore.uploadAttachment(images[0])
        }

        val data = Data(
            vm.sequence,
            added,
            images,
            comment,
            vm.progressName,
            vm.userPreferences.userName,
            newTotal
        )

        // The log takes its time from nowAsStored(false), while the oplog below takes it from
        // nowAsStored(true).
        val log = Log(
            vm.valueFormatter.nowAsStored(false),
            data,
            Operation.UPDATE_PROGRESS.value.uppercase()
        )

        // The oplog below reads its values from data, not from this.
        val totalProgress = TotalProgress(
            newTotal,
            vm.sequence,
            vm.progressName
        )

        vm.oplogProcessor.process(
            Oplog(
                vm.idGenerator.generateId(),
                WorkStartAndUpdateProgressBundle(
                    vm.couchbaseActivity.id,
                    Operation.UPDATE_PROGRESS.value,
                    vm.userPreferences.userId,
                    vm.couchbaseActivity.currentNode,
                    vm.couchbaseActivity.unitId,
                    vm.valueFormatter.nowAsStored(true),
                    hashMapOf(
                        "comment" to data.comment,
                        "photo_url" to data.photoUrl,
                        "unit_of_measure" to data.unitOfMeasure,
                        "expected_value" to data.expectedValue,
                        "user_name" to data.userName,
                        "input_value" to data.inputValue,
                        "actual_value" to data.actualValue
                    ),
                    vm.couchbaseActivity.prevOperationId
                )
            )
        )


        val progressTrack = vm.couchbaseActivity.progressTrack

        // A track with no history gets a new one with an empty log list, so the add below has a
        // list to append to.
        if (progressTrack?.progressHistory == null) {
            progressTrack?.progressHistory = ProgressHistory(arrayListOf(), totalProgress)
        }

        progressTrack?.progressHistory?.logs?.add(log)
        progressTrack?.progressHistory?.totalProgress = totalProgress

        // With no progress track, nothing is saved and the chart is not redrawn, though the oplog
        // above has already been processed.
        if (progressTrack != null) {
            vm.couchbaseActivity.progressTrack = progressTrack
            // The save runs on the io scheduler and its result is handled on the ui scheduler.
            // Success and failure both redraw the chart from the track assigned just above.
            vm.progressRepository.updateActivity(vm.couchbaseActivity)
                .subscribeOn(vm.rxSchedulerProvider.io())
                .observeOn(vm.rxSchedulerProvider.ui())
                .doOnComplete {
                    vm.loadChart(vm.couchbaseActivity.progressTrack!!)
                }
                .doOnError { e -> vm.loadChart(vm.couchbaseActivity.progressTrack!!) }
                .bindWith(vm.rxBinder)
        }
    }
}
