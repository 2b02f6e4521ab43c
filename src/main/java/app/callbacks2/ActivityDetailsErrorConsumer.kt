/*
 * Handles a stream event for the activity details view model by kind. Kind 0 passes a throwable to
 * handleError, and kind 1 treats a subscription handle as the signal to fire snagsLiveData. Any
 * other kind handles the throwable and also sets errorMessage to its message.
 */
package app.callbacks2

import app.reactive.disposables.SubscriptionHandle
import app.reactive.functions.ResultConsumer
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel

class ActivityDetailsErrorConsumer(val viewModel: ProjectActivityDetailsViewModel, val kind: Int) : ResultConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (t as Throwable).run { viewModel.handleError(this) }
            1 -> (t as SubscriptionHandle).run { viewModel.snagsLiveData.value = Unit }
            else -> (t as Throwable).run { viewModel.handleError(this); viewModel.errorMessage.value = message }
        }
    }
}
