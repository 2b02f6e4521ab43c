/*
 * Mirrors each rollout snapshot into the store and queues a disk write only when the assignments
 * really changed.
 */
package app.rollout

import app.dispatch.CallbackRunnable
import app.interop.RolloutsState
import app.interop.RolloutsStateSubscriber
import app.metadata.GroupedAgendaHost
import app.metadata.RolloutAssignment
import app.metadata.RolloutAssignmentValue

class RolloutAssignmentSync(private val store: GroupedAgendaHost) : RolloutsStateSubscriber {
  override fun onRolloutsStateChanged(snapshot: RolloutsState) {
    // Each value is copied and capped. For example, a 300-character parameter value keeps its
    // first 256 characters.
    val projected: List<RolloutAssignment> = snapshot.rolloutAssignments.map { item ->
      RolloutAssignmentValue(
        item.getRolloutId(),
        item.getParameterKey(),
        // Parameter values are capped at 256 characters
        item.getParameterValue().let { if (it.length > 256) it.substring(0, 256) else it },
        item.getVariantId(),
        item.getTemplateVersion()
      )
    }

    // The lock on the store's rollouts state covers both the update and the read, so the write is
    // queued with the list exactly as it stood after this change.
    synchronized(store.rolloutsState) {
      val changed = store.rolloutsState.updateAssignments(projected)
      if (changed) {
        val assignments = store.rolloutsState.getAssignments()
        store.workers.diskWriter.submit(CallbackRunnable(3, store, assignments))
      }
    }
  }
}
