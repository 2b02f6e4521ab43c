package app.handlers

import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumer for rx subscriptions; every kind logs the error through the view model.
 */
class ErrorConsumer(
    private val viewModel: ProjectViewModel,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // A value that is not a Throwable throws ClassCastException; kind never changes the
        // outcome.
        val throwable = value as Throwable
        when (kind) {
            else -> viewModel.logError(throwable)
        }
    }
}
