/*
 * Turns values from Rx subscriptions into ProjectViewModel updates, and the kind fixed at
 * construction picks the path. Kind 0 publishes an Int to unreadCount. Kind 1 posts a user-facing
 * message to errorMessage and then logs the Throwable. Any other kind only logs it.
 */
package app.handlers

import com.cytatec.handoff.R
import com.cytatec.handoff.models.NetworkError
import com.cytatec.handoff.project.screens.ProjectViewModel
import io.reactivex.rxjava3.functions.Consumer
import retrofit2.HttpException
import java.net.SocketTimeoutException

/**
 * Consumer bound to a [ProjectViewModel].
 * kind=0: posts the received count; kind=1: shows a message for the error and logs it; other: logs the error.
 */
class ProjectViewModelConsumer(
    private val viewModel: ProjectViewModel,
    private val kind: Int
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> viewModel.unreadCount.value = value as Int
            1 -> {
                val throwable = value as Throwable
                // Checks run in order: timeouts first, then NetworkError, then HttpException; any
                // other throwable falls back to notify_header.
                viewModel.errorMessage.value = when {
                    throwable is SocketTimeoutException -> viewModel.resourceProvider.getString(R.string.back_log_des_3)
                    throwable is NetworkError -> viewModel.resourceProvider.getString(R.string.not_found)
                    throwable is HttpException -> {
                        // Only status 500 gets its own text; a 404, for example, shows
                        // notify_header.
                        when (throwable.code()) {
                            500 -> viewModel.resourceProvider.getString(R.string.bad_request_Err)
                            else -> viewModel.resourceProvider.getString(R.string.notify_header)
                        }
                    }
                    else -> viewModel.resourceProvider.getString(R.string.notify_header)
                }
                viewModel.logError(throwable)
            }
            else -> viewModel.logError(value as Throwable)
        }
    }
}
