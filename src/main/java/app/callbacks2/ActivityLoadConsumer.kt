/*
 * Kind 0 receives a loaded CouchbaseActivity and stores it on the details view model. It stamps
 * the activity with the signed-in user's id and name from preferences before saving, so the saved
 * record carries them. The save runs on the io scheduler and is observed on ui, and the
 * subscription is bound to rxBinder. A save error posts its message through
 * ActivityDetailsConsumer kind 0. Any other kind treats the value as a subscription handle and
 * fires snagsLiveData.
 */
package app.callbacks2

import app.actions.CompletionAction
import app.reactive.disposables.SubscriptionHandle
import app.reactive.functions.ResultConsumer
import app.utils.bindRx
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.activity_details.ProjectActivityDetailsViewModel

class ActivityLoadConsumer(val viewModel: ProjectActivityDetailsViewModel, val kind: Int) : ResultConsumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (t as CouchbaseActivity).run {
                viewModel.apply {
                    activity = this@run
                    this@run.currentUserId = preference.userId
                    activity?.currentUserName = preference.username
                    activity?.also {
                        projectRepository.saveActivity(it).subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
                            .doOnComplete(CompletionAction())
                            .subscribe(io.reactivex.rxjava3.internal.functions.Functions.EMPTY_ACTION, ActivityDetailsConsumer(this, 0))
                            .bindRx(rxBinder)
                    }
                }
            }
            else -> (t as SubscriptionHandle).run { viewModel.snagsLiveData.value = Unit }
        }
    }
}
