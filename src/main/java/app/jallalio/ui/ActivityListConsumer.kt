/*
 * Fills the selection's activity types in place from a unit's activity records, matching each type
 * to an activity on its type id. It then publishes the whole list, including types with no
 * activity, which keep their previous fields.
 */
package app.jallalio.ui

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import com.cytatec.handoff.project.screens.evretro.selection.ActivitySelectionViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The activity selection's types for one unit (ActivitySubmitConsumer): each type the unit already
 * has an activity of is filled from that activity, as ActivityUpdateHandler fills a row, and the
 * list is published.
 */
class ActivityListConsumer(
    private val activityTypes: List<ActivityTypeModel>,
    private val viewModel: ActivitySelectionViewModel
) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        val activities = t as List<CouchbaseActivity>
        for (activityType in activityTypes) {
            // find takes the first activity of that type, so any later activity of the same type
            // is ignored.
            val activity = activities.find { it.activityTypeId == activityType.id } ?: continue
            activityType.description = activity.description
            activityType.activityId = activity.id
            activityType.activityName = activity.activityName
            activityType.unitName = activity.unitLabel
            activityType.nodeDisplayName = activity.nodeDisplayName
            activityType.currentUserName = activity.currentUserName
            activityType.allowedJumpStages = activity.allowedJumpStages
            // Accessible when the current user is on the activity's agenda, and a delegate when
            // someone else is its current user.
            activityType.isAccessible = activity.agendaUsers.contains(viewModel.preference.userId)
            activityType.isDelegate = activity.currentUserId != viewModel.preference.userId
            activityType.isSubmitted = activity.submitTag.equals("submitted", ignoreCase = true)
            activityType.stageName = activity.stageName
        }
        // Uses setValue, so accept must run on the main thread.
        viewModel.activityTypesLiveData.value = activityTypes
    }
}
