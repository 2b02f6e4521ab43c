/*
 * RxJava Action that sets the target's showEmptyState to true when visible holds; with false, run
 * does nothing.
 */
package app.handlers

import io.reactivex.rxjava3.functions.Action
import com.cytatec.handoff.project.screens.ProjectViewModel

class ProjectFlagRunnable(
    val target: ProjectViewModel,
    val visible: Boolean
) : Action {

    override fun run() {
        if (visible) {
            target.showEmptyState.value = true
        }
    }
}
