/*
 * Routes an error to the activity details view model: kind 0 posts the throwable's message to
 * errorMessage, and any other kind passes it to handleError.
 */
package app.callbacks2

import app.reactive.functions.ResultConsumer
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel

class ActivityDetailsConsumer(val viewModel: ProjectActivityDetailsViewModel, val kind: Int) : ResultConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (t as Throwable).run { viewModel.errorMessage.postValue(message) }
            else -> (t as Throwable).run { viewModel.handleError(this) }
        }
    }
}
