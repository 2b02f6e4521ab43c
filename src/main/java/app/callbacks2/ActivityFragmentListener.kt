/*
 * Handles a fragment result for one of three owner fragments, chosen by kind. Kind 0 reloads the
 * activity on ActivityDetailsFragment, 1 refreshes ProjectAgendaFragment's projectViewModel, and
 * any other value forwards the result to ChecklistDetailFragment's child tabs. owner must be the
 * fragment type that matches kind, because each branch casts it. invoke always returns Unit.
 */
package app.callbacks2

import android.os.Bundle
import app.agenda.callbacks.ProjectAgendaFragment
import app.base.BaseFragment
import app.checklist.ChecklistDetailFragment
import app.rx.RxBindings
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

class ActivityFragmentListener(
    private val owner: BaseFragment<*>,
    private val kind: Int,
) : Function2<String, Bundle, Any?> {

    override fun invoke(requestKey: String, data: Bundle): Any? {
        when (kind) {
            0 -> {
                val b = owner as ActivityDetailsFragment
                // Nothing is reloaded when skipActivityReload is set or the view model has no
                // activity.
                if (!b.viewModel.skipActivityReload ) {
                    b.viewModel.activity?.let { couchbaseActivity ->
                        val action =
                            b.viewModel.projectRepository.getActivityById(couchbaseActivity.id)
                        // The activity is fetched by id on the io scheduler and observed on the
                        // main thread. A success goes to ActivityResultHandler kind 1, which
                        // stores it and rebinds the form, and an error goes to
                        // ActivityDetailsErrorConsumer kind 2. The subscription is bound to the
                        // view model's rxBinder.
                        RxBindings.bindSingle(
                            SingleDoOnError(SingleDoOnSuccess(
                                action.subscribeOn(b.viewModel.rxSchedulerProvider.getIo()).observeOn(
                                    b.viewModel.rxSchedulerProvider.getMainThread()),
                                ActivityResultHandler(b.viewModel, 1)),
                                ActivityDetailsErrorConsumer(
                                    b.viewModel, 2)),
                            b.viewModel.rxBinder)
                    }
                }
            }
            1 -> {
                val b = owner as ProjectAgendaFragment
                b.projectViewModel.refresh()
            }
            else -> {
                val b = owner as ChecklistDetailFragment
                b.screenState?.let {
                    b.viewModel.dataChanged = true
                    // Runs only when screenState is set. The result is forwarded to each child tab
                    // under requestKey plus the tab name, so key "r" and tab "A" give "rA".
                    it.categories.forEach { tabName ->
                        b.childFragmentManager.setFragmentResult(
                            requestKey + tabName, data)
                    }
                }
            }
        }
        return Unit
    }
}
