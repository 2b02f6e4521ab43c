/*
 * Handles taps on activities in a grouped agenda tab, working through the host
 * GroupedTabFragment's view model and navigation provider. A tap on a locked activity only shows a
 * notice. Any other tap first stores the node action on the view model. It then fetches the
 * activity, toggles it in the pending send list, opens a checklist, or opens the default screen.
 * The fetch runs as an Rx Single that is tied to the view model's binder.
 */
package agenda.group.view

import app.agenda.callbacks.ViewModelRefreshTask
import app.callbacks2.ViewModelConsumer as ViewModelStep
import app.rx.RxBindings
import com.cytatec.handoff.R
import com.cytatec.handoff.models.cb.CouchbaseActivity
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess

/**
 * The fragment's lateinit navigationProvider and resourceProvider must be set before any tap, or
 * these handlers throw.
 */
class GroupedActivityListener(val fragment: GroupedTabFragment) : ActivityActionListener {
    override fun onLockedClick() {
        val provider = fragment.navigationProvider
        val resource = fragment.resourceProvider
        provider.showTitle(resource.getString(R.string.activity_locked))
    }

    /**
     * Branch order decides routing. A multi action in currentActionMap wins over nodeAction.
     * "make" is tested before "check" and "inspect", so a nodeAction holding both takes the make
     * path. Anything else opens the jallalio.
     */
    override fun onActivityClick(couchbaseActivity: CouchbaseActivity) {
        val model = fragment.viewModel
        val nodeAction = couchbaseActivity.nodeAction
        // This is stored before routing, so every branch, the fetch path included, sees the tapped
        // node action.
        model.selectedNodeAction.value = nodeAction
        
        // Each test is a case-insensitive substring match, so "MULTI-CHECK" also counts. The infix
        // `or` does not short-circuit, so all three lookups always run.
        val hasMultiAction = couchbaseActivity.currentActionMap.contains("multi-check", ignoreCase = true) or
                      couchbaseActivity.currentActionMap.contains("multi-fix", ignoreCase = true) or
                      couchbaseActivity.currentActionMap.contains("multi-ver", ignoreCase = true)
            
        if (hasMultiAction) {
            // The activity is fetched on the io scheduler and delivered on the ui scheduler, so
            // the consumers wrapped around it run on the UI side.
            val observed = model.projectRepository.fetchActivity(couchbaseActivity.id)
                .subscribeOn(model.rxSchedulerProvider.io())
                .observeOn(model.rxSchedulerProvider.ui())
            // The nesting fixes the order of calls. The subscribe step runs first. On success, the
            // SelectedActivityConsumer runs before the ViewModelStep. On error, only the error
            // consumer runs.
            val mapped = SingleDoOnSubscribe(observed, ViewModelConsumer(model, 0))
            // The picked activity becomes current (the submit screen and the parent's save read it), then is routed by the user's action.
            val withStep = SingleDoOnSuccess(SingleDoOnSuccess(mapped, SelectedActivityConsumer(model, 0)), ViewModelStep(model, 2))
            val withEnd = SingleDoOnError(withStep, ErrorHandlerConsumer(model, 0))
            // doFinally runs the refresh task after success or error, and also if the binder
            // disposes the subscription first.
            RxBindings.bindSingle(SingleDoFinally(withEnd, ViewModelRefreshTask(model, 1)), model.rxBinder)
        } else if (couchbaseActivity.nodeAction.contains("make", ignoreCase = true)) {
            // Selected activities wait in pendingActivities. sendButtonVisible stays true until
            // deselection empties the list.
            if (couchbaseActivity.isSelected) {
                fragment.viewModel.trackActivityClick("Make - Activity Selected")
                val model = fragment.viewModel
                model.pendingActivities.add(couchbaseActivity)
                model.sendButtonVisible.value = true
            } else {
                fragment.viewModel.trackActivityClick("Make - Activity DeSelected")
                val model = fragment.viewModel
                val list = model.pendingActivities
                // If the activity is not in the list, remove changes nothing. The send button is
                // hidden only once the list is empty.
                list.remove(couchbaseActivity)
                if (list.isEmpty()) {
                    model.sendButtonVisible.value = false
                }
            }
        } else if (couchbaseActivity.nodeAction.contains("check", ignoreCase = true) || 
                 couchbaseActivity.nodeAction.contains("inspect", ignoreCase = true)) {
            fragment.viewModel.trackActivityClick("check - Checklist")
            val provider = fragment.navigationProvider
            // Passes both the activity id and its own checklistId to the checklist screen.
            provider.openChecklistActivity(couchbaseActivity.id, couchbaseActivity.checklistId, true, false, true, false)
        } else {
            fragment.viewModel.trackActivityClick("Jallalio")
            val provider = fragment.navigationProvider
            provider.showDefault(couchbaseActivity.id, true, false, true)
        }
    }
}
