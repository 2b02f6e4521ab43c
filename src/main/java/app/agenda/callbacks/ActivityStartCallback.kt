/*
 * Handles one of two values sent to the agenda fragment, chosen by kind. Kind 0 takes an activity
 * to start and opens a list dialog whose result goes to WorkStartAction. Any other kind takes a
 * string that becomes the pager's first label. The argument is cast without a check, so the caller
 * must pair each kind with the matching type.
 */
package app.agenda.callbacks

import app.ui.binding.TabPagerBinding
import com.cytatec.handoff.models.cb.CouchbaseActivity

class ActivityStartCallback(
    private val owner: ProjectAgendaFragment,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                p0 as CouchbaseActivity
                val unitLabel = p0.unitLabel
                val activity = p0.activityName
                // A missing progressTrack or activityStartConfig makes remarks optional, and the
                // same holds for the photo flag below.
                val remarksMandatory =
                    p0.progressTrack?.activityStartConfig?.isRemarksMandatory ?: false
                val photoMandatory =
                    p0.progressTrack?.activityStartConfig?.isPhotoMandatory ?: false
                val nav = owner.navigationProvider
                nav.showNamedListDialog(
                    unitLabel,
                    activity,
                    null,
                    false,
                    remarksMandatory,
                    photoMandatory,
                    WorkStartAction(owner, p0, 0)
                )
                Unit
            }

            else -> {
                // Every kind other than 0 lands here, so the value must be a String.
                p0 as String
                val binding = owner.binding as TabPagerBinding
                binding.firstLabel.text = p0
                Unit
            }
        }
    }

}
