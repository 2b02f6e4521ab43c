/*
 * Kind 0 opens the start dialog for the CouchbaseActivity in a Pair and sends its result through
 * ActivitySubmitCallback; any other kind hides the list container.
 */
package app.evretro.activity

import app.ui.binding.CoordinatorListBinding
import com.cytatec.handoff.models.cb.CouchbaseActivity

internal class StartActivityHandler(private val owner: ActivitySelectionFragment, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val pair = value as Pair<*, *>
                val fragment = owner
                val activity = pair.first as CouchbaseActivity
                val unitLabel = activity.unitLabel
                val activityName = activity.activityName
                val activityTypeId = activity.activityTypeId
                val progressTrack = activity.progressTrack
                val activityStartConfig = progressTrack?.activityStartConfig
                // A missing progressTrack or activityStartConfig makes remarks and photos
                // optional.
                val isRemarksMandatory = activityStartConfig?.isRemarksMandatory ?: false
                val progressTrack2 = activity.progressTrack
                val activityStartConfig2 = progressTrack2?.activityStartConfig
                val isPhotoMandatory = activityStartConfig2?.isPhotoMandatory ?: false
                val callback = ActivitySubmitCallback(fragment, pair)
                // The submit action is always off here; a null photo list becomes an empty
                // ArrayList, because the callback takes a non-null one.
                fragment.navigationProvider.showStartDialog(
                    unitLabel, activityName, activityTypeId, false,
                    isRemarksMandatory, isPhotoMandatory
                ) { status, remark, flag, photos, forms -> callback.b(status, remark, flag, photos ?: arrayListOf(), forms) }
            }
            else -> (owner.binding as CoordinatorListBinding).container.visibility = android.view.View.GONE
        }
    }
}
