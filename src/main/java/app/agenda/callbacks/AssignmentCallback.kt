/*
 * Handles three agenda events by kind. Kind 0 alerts the user that a named item was assigned to
 * them, kind 1 runs a tower data search for a SearchProjection, and other kinds open the checklist
 * of a CouchbaseActivity. The search path builds an RxJava Single that queries the repository on
 * the io scheduler and delivers on the main thread. It reports subscribe, success, error and
 * completion to the view model through small consumer classes.
 */
package app.agenda.callbacks

import app.rx.RxBindings
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.models.cb.SearchProjection
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

class AssignmentCallback(val owner: ProjectAgendaFragment, val kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as String
                val vocabulary = this.owner.navigationProvider
                // For an input "Block A" the title reads "Block A \n has been assigned to you",
                // which puts the name on its own line.
                val title = p1 + " \n" + " has been assigned to you"
                val body = "Please sync your agenda to access it."
                val listener = ObserverCallback(2)
                vocabulary.showAlert(title, body, listener)
                Unit
            }

            1 -> {
                p1 as SearchProjection
                val viewModel = owner.agendaViewModel
                // The timer is started before the Single is even created or subscribed.
                viewModel.analytics.startTimer("LOAD_TAB_DATA_SEARCH_TIME_DELTA")
                val cBRepository = viewModel.projectRepository
                val single = cBRepository.searchTowerData(p1)
                val schedulers = viewModel.rxSchedulerProvider
                val observed = single.subscribeOn(schedulers.io).observeOn(schedulers.mainThread)
                // Each wrapper takes the previous stage as its source, so the success, error and
                // finally hooks sit after observeOn and run on the main thread.
                val withFirst = SingleDoOnSubscribe(observed, ProjectEventConsumer(viewModel, 0))
                val withSecond = SingleDoOnSuccess(withFirst, AgendaLoadConsumer(viewModel, 1))
                val withThird = SingleDoOnError(withSecond, AgendaErrorConsumer(viewModel, 1))
                // The finished chain is handed to RxBindings.bindSingle together with the view
                // model's rxBinder; this method does not subscribe to it directly.
                RxBindings.bindSingle(SingleDoFinally(withThird, ViewModelRefreshTask(viewModel, 0)), viewModel.rxBinder)
                Unit
            }

            else -> {
                p1 as CouchbaseActivity
                val nav = owner.navigationProvider
                nav.openChecklistActivity(p1.id, p1.checklistId, true, false, false, false)
                Unit
            }
        }
    }
}
