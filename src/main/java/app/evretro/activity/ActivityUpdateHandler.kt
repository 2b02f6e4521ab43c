/*
 * Works on a Triple of CouchbaseActivity, ActivityTypeModel and Boolean. Kind 0 opens the start
 * dialog and hands its result to ProjectActionHandler with kind 2. Any other kind copies the
 * activity's current state onto the type model and refreshes the adapter. When the Boolean is
 * true, the model is copied first and the copy is inserted into both adapter lists below its
 * matching row, leaving the original row as it was; when false, the existing model is updated in
 * place.
 */
package app.evretro.activity

import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.evretro.ActivityTypeModel
import app.jallalio.ui.ProjectActionHandler
import java.util.stream.IntStream

internal class ActivityUpdateHandler(private val owner: ActivitySelectionFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val pair = value as Triple<*, *, *>
        when (kind) {
            0 -> {
                val fragment = owner
                val activity = pair.first as CouchbaseActivity
                val unitLabel = activity.unitLabel
                val activityName = activity.activityName
                val activityTypeId = activity.activityTypeId
                val isSubmitAllowed = fragment.viewModel.isSubmitAllowed
                val typeActivityName = (pair.second as ActivityTypeModel).activityName
                // The submit action is offered only when the view model allows submits and the
                // type model has no activityName yet.
                val showSubmitAction = isSubmitAllowed && typeActivityName == null
                val progressTrack = activity.progressTrack
                val activityStartConfig = progressTrack?.activityStartConfig
                // A missing progressTrack or activityStartConfig makes the remark and photo
                // requirements false.
                val isRemarksMandatory = activityStartConfig?.isRemarksMandatory ?: false
                val progressTrack2 = activity.progressTrack
                val activityStartConfig2 = progressTrack2?.activityStartConfig
                val isPhotoMandatory = activityStartConfig2?.isPhotoMandatory ?: false
                fragment.navigationProvider.showStartDialog(
                    unitLabel, activityName, activityTypeId, showSubmitAction,
                    isRemarksMandatory, isPhotoMandatory,
                    ProjectActionHandler(fragment, pair, 2)
                )
            }
            else -> {
                val flag = pair.third as Boolean
                val originalType = pair.second as ActivityTypeModel
                // Copying keeps the row already in the lists untouched; without it, the fields
                // below would overwrite the shown model.
                val activityType = if (flag) originalType.copy() else originalType

                val activity = pair.first as CouchbaseActivity
                activityType.description = activity.description
                activityType.activityId = activity.id
                activityType.activityName = activity.activityName
                activityType.unitName = activity.unitLabel
                activityType.nodeDisplayName = activity.nodeDisplayName
                activityType.currentUserName = activity.currentUserName
                activityType.allowedJumpStages = activity.allowedJumpStages
                // Accessible means this user's id is among agendaUsers.
                activityType.isAccessible = activity.agendaUsers
                    .contains(owner.preferences.userId)
                // delegate is true when the activity's current user is not this user.
                activityType.isDelegate = activity.currentUserId != owner.preferences.userId
                // Matched ignoring case, so SUBMITTED also counts; a null submitTag compares as
                // not submitted.
                activityType.isSubmitted = activity.submitTag.equals("submitted", ignoreCase = true)
                activityType.stageName = activity.stageName

                if (pair.third as Boolean) {
                    val adapter = owner.adapter
                    // the copy goes right after the first matching row, or at index 1 if none matches
                    val activities = adapter.allActivities
                    // For example, a match at index 2 gives insertAt 3, directly below the matched
                    // row.
                    val insertAt = IntStream.range(0, activities.size)
                        .filter { i -> activities[i].id.equals(activityType.id) }
                        .findFirst()
                        .orElse(0) + 1
                    activities.add(insertAt, activityType)
                    val displayedActivities = adapter.displayedActivities
                    val id = activityType.id
                    // Same search on the shown list, which may be filtered; coerceAtMost keeps the
                    // index within size, so on an empty list the copy goes at 0.
                    displayedActivities.add(
                        IntStream.range(0, displayedActivities.size)
                            .filter { i -> displayedActivities[i].id == id }
                            .findFirst()
                            .orElse(0).plus(1).coerceAtMost(displayedActivities.size),
                        activityType
                    )
                    adapter.notifyDataSetChanged()
                } else {
                    // Without a copy the model was changed in place, so a refresh is all the lists
                    // need.
                    owner.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
