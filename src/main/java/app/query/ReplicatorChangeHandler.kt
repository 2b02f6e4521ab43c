/*
 * Translates each replicator status change into events on the owner's subject. An error is
 * classified by its code first, then the activity level decides between progress, connecting,
 * done, offline and stopped events. An idle state with work unfinished, or none started, arms a
 * timer. When that timer expires, IdleTimeoutConsumer sends IdleStateTimerOverDone, unless a later
 * change disposes the timer first.
 */
package app.query

import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import com.cytatec.handoff.models.ReplicatorEvent
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableTimer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Replicator Change Listener
 * @param owner Couchbase
 */
class ReplicatorChangeHandler(private val owner: CouchbaseReplicator) :
        ReplicatorChangeListener {

    override fun changed(change: ReplicatorChange) {
        val error = change.status.error
        val progress = change.status.progress
        // Error and activity level are handled independently, so one change can send an error
        // event followed by a level event.
        if (error != null) {
            // This code is checked before the lists and yields AuthorizationRequired rather than a
            // ReplicatorError.
            if (error.code == 10401) {
                owner.eventSubject.onNext(ReplicatorEvent.AuthorizationRequired)
            } else
                when {
                    owner.unstableNetworkCodes.contains(error.code) -> {
                        owner.eventSubject.onNext(ReplicatorEvent.ReplicatorError(error,"UnstableNetworkError"))
                    }
                    owner.offlineNetworkCodes.contains(error.code) -> {
                        owner.eventSubject.onNext(ReplicatorEvent.ReplicatorError(error,"OfflineNetworkError"))
                    }
                    owner.serverErrorCodes.contains(error.code) -> {
                        owner.eventSubject.onNext(ReplicatorEvent.ReplicatorError(error,"ServerError"))
                    }
                    else -> {
                        owner.eventSubject.onNext(ReplicatorEvent.ReplicatorError(error))
                    }
                }
        }
        // Busy, connecting, offline, stopped and a finished idle each cancel any pending idle
        // timer; an unfinished idle replaces it with a fresh one.
        when (change.status.activityLevel) {
            ReplicatorActivityLevel.BUSY -> {
                owner.disposeIdleTimer()
                owner.eventSubject.onNext(ReplicatorEvent.ShowProgress(progress.total, progress.completed))
            }
            ReplicatorActivityLevel.CONNECTING -> {
                owner.disposeIdleTimer()
                owner.eventSubject.onNext(ReplicatorEvent.ReplicatorConnecting)
            }

            ReplicatorActivityLevel.IDLE -> {
                // Examples: total 50 with completed 50 sends ReplicatorDone at once; 50 with 20,
                // or 0 with 0, arm the timer; 50 with 0 matches neither branch, so nothing is sent
                // and any pending timer keeps running.
                if (progress.total > 0
                        && progress.completed > 0
                        && progress.total == progress.completed) {
                    owner.disposeIdleTimer()
                    owner.eventSubject.onNext(ReplicatorEvent.ReplicatorDone)
                } else if (progress.completed > 0 && progress.total > progress.completed ||
                        progress.completed == 0L && progress.total == 0L) {
                    owner.disposeIdleTimer()
                    //wait for 10sec before sending done
                    val timer = ObservableTimer(
                            Math.max(
                                    10000L,
                                    0L
                            ),
                            TimeUnit.MILLISECONDS,
                            Schedulers.computation()
                        )
                    val observer = LambdaObserver<Long>(CouchbaseReplicator.IdleTimeoutConsumer<Long>(owner), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                    timer.subscribe(observer)
                    // Kept so disposeIdleTimer can cancel it; the timer emits on the computation
                    // scheduler.
                    owner.idleTimer = observer
                }
            }
            ReplicatorActivityLevel.OFFLINE -> {
                owner.disposeIdleTimer()
                owner.eventSubject.onNext(ReplicatorEvent.ReplicatorOffline)
            }
            ReplicatorActivityLevel.STOPPED -> {
                owner.disposeIdleTimer()
                owner.eventSubject.onNext(ReplicatorEvent.ReplicatorStopped)
            }
        }
    }
}
