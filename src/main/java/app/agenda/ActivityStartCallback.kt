/*
 * Responds to a start request on an agenda activity, branching once on the construction mode. Mode
 * 0 opens a named list dialog, and a ProjectActionHandler built for this activity receives the
 * outcome; other modes show who the activity is assigned to. Both branches require a non-null
 * activity.
 */
package app.agenda

import com.cytatec.handoff.R
import app.jallalio.ui.ProjectActionHandler
import com.cytatec.handoff.models.cb.AgendaActivity

class ActivityStartCallback(owner: AgendaTowerFragment, mode: Int) : (Any?) -> Any {
    private val mode = mode
    private val owner = owner

    override fun invoke(p1: Any?): Any {
        val activity = p1 as AgendaActivity?
        return when (mode) {
            0 -> {
                owner.navigationProvider.showNamedListDialog(
                    activity!!.unitLabel,
                    activity.activityName,
                    null,
                    false,
                    (activity.progressTrack?.activityStartConfig?.isRemarksMandatory ?: false),
                    (activity.progressTrack?.activityStartConfig?.isPhotoMandatory ?: false),
                    ProjectActionHandler(owner, activity, 1)
                )
                Unit
            }
            else -> {
                owner.navigationProvider.showTitle(
                    owner.getString(
                        R.string.activity_assigned_to_format,
                        activity!!.currentUserName
                    )
                )
                Unit
            }
        }
    }
}
