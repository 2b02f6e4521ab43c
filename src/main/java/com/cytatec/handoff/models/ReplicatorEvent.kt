/*
 * A sealed set of replicator events, so a when can cover every case; the objects carry no data,
 * and the others carry ids, progress counts or an error.
 */
package com.cytatec.handoff.models

sealed class ReplicatorEvent {
    object ReplicatorStopped : ReplicatorEvent()
    object ReplicatorConnecting : ReplicatorEvent()
    object ReplicatorOffline : ReplicatorEvent()
    object ReplicatorDone : ReplicatorEvent()
    object IdleStateTimerOverDone : ReplicatorEvent()
    object AuthorizationRequired : ReplicatorEvent()
    class ChangedDocument(val ids: List<String>) : ReplicatorEvent()
    class ShowProgress(val total: Long, val completed: Long) : ReplicatorEvent()
    /**
     * state defaults to null, so an error can be raised without a state label.
     */
    class ReplicatorError(val throwable: Throwable, val state: String? = null) : ReplicatorEvent()
}
