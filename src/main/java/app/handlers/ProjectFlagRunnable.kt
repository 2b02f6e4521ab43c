package app.handlers

import B6.a_2
import com.cytatec.handoff.project.screens.ProjectViewModel

class ProjectFlagRunnable(
    val target: ProjectViewModel,
    val visible: Boolean
) : a_2 {

    override fun run() {
        // A false flag leaves showEmptyState unchanged; it is never reset here.
        if (visible) {
            target.showEmptyState.value = true
        }
    }
}
