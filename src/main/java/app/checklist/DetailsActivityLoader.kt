/*
 * Routes one RxJava result into the ProjectChecklistDetailsViewModel state. The branch number is
 * fixed at construction and chooses how the untyped result is cast and applied. Branch 0 takes a
 * loaded activity, stamps it with the stored user id and name, and saves it. The save runs on the
 * io scheduler with results observed on the ui scheduler, and errors go to DetailsErrorHandler
 * branch 0. Branch 1 writes an Int into progressCount, and any other branch only signals
 * loadingState.
 */
package app.checklist

import app.handlers.ObserverCallback as CompletionAction
import app.rx.RxBindings
import com.cytatec.handoff.models.cb.CouchbaseActivity
import com.cytatec.handoff.project.screens.checklist.ProjectChecklistDetailsViewModel
import io.reactivex.rxjava3.functions.Consumer

class DetailsActivityLoader(
    private val viewModel: ProjectChecklistDetailsViewModel,
    private val branch: Int,
) : Consumer<Any> {
    override fun accept(result: Any) {
        when (branch) {
            0 -> {
                // A branch-0 loader given anything other than a CouchbaseActivity throws here at
                // the cast.
                val it = result as CouchbaseActivity
                viewModel.couchbaseActivity = it
                // The user fields are set after the assignment, so they land on the same object
                // that is then saved.
                viewModel.couchbaseActivity.currentUserId =
                    viewModel.handoffPref.userId
                viewModel.couchbaseActivity.currentUserName = viewModel.handoffPref.username
                // Saves the activity for the current user; failures go to the error handler.
                RxBindings.bindCompletable(
                    viewModel.projectRepository.saveActivity(viewModel.couchbaseActivity)
                        .subscribeOn(viewModel.rxSchedulerProvider.io())
                        .observeOn(viewModel.rxSchedulerProvider.ui())
                        .doOnComplete(CompletionAction())
                        .doOnError(DetailsErrorHandler(viewModel, 0)),
                    viewModel.rxBinder
                )
            }

            1 -> {
                val it = result as Int
                viewModel.progressCount.value = it
            }

            else -> {
                viewModel.loadingState.value = Unit
            }
        }
    }
}
