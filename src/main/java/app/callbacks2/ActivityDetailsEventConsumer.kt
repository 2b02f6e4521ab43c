/*
 * Kind 0 treats the incoming value as a subscription handle and fires snagsLiveData with Unit when
 * the stream subscribes; any other kind passes a throwable to the view model's handleError.
 */
package app.callbacks2

import app.reactive.disposables.SubscriptionHandle
import app.reactive.functions.ResultConsumer
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel

class ActivityDetailsEventConsumer(val viewModel: ProjectActivityDetailsViewModel, val kind: Int) : ResultConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (t as SubscriptionHandle).run { viewModel.snagsLiveData.value = Unit }
            else -> (t as Throwable).run { viewModel.handleError(this) }
        }
    }
}
