/*
 * Rx error consumer for the project view model; kind 0 reacts to session errors before logging
 * them, and any other kind only logs.
 */
package app.handlers

import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.functions.Consumer

class SessionErrorHandler(val viewModel: ProjectViewModel, val kind: Int) : Consumer<Any> {

    override fun accept(throwable: Any) {
        when(kind) {
            0 -> {
                val error = throwable as Throwable
                viewModel.notificationsLoaded = false
                // An ErrorResponse re-enables notifications, clears the repository cache and emits
                // projectLoaded. Any other throwable posts ("Unauthorized", current network state)
                // to replicationStatus. notificationsLoaded is reset either way.
                if (error is ErrorResponse) {
                    viewModel.handoffPref.setNotificationsEnabled(true)
                    viewModel.projectRepository.clearCache()
                    viewModel.projectLoaded.setValue(Unit)
                } else {
                    viewModel.replicationStatus.setValue(Pair("Unauthorized", viewModel.isNetworkConnected))
                }
                viewModel.logError(error)
            }
            else -> {
                viewModel.logError(throwable as Throwable)
            }
        }

    }
}
