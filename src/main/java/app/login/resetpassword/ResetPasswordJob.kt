/*
 * Sends a password-reset request for one email through the view model's onboarding repository and
 * reports the outcome through the view model's fields. Every exception from the request is caught
 * and routed into one of two branches. The success branch clears loading and posts the returned
 * message. The failure branch logs the error, maps it to a user-facing string and then clears
 * loading. Both branches post from the view model's IO dispatcher.
 */
package app.login.resetpassword

import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.ForgotPasswordRequest
import com.cytatec.handoff.models.NetworkError
import com.cytatec.handoff2.R
import com.cytatec.handoff2.screens.login.ForgotPasswordViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.SocketTimeoutException

internal class ResetPasswordJob(private val scope: CoroutineScope, private val viewModel: ForgotPasswordViewModel, private val email: String) {

    suspend fun run() {

        val coroutineDispatcherProvider = viewModel.coroutineDispatcherProvider
        val dispatcher = coroutineDispatcherProvider.ioDispatcher

        // runCatching also catches CancellationException, so a cancelled request ends up in the
        // failure branch.
        runCatching {
            viewModel.onBoardingRepository.requestPasswordReset(
                    ForgotPasswordRequest(
                        email,
                    )
            )
        }.fold(
                onSuccess = { successMessage ->
                    withContext(dispatcher) {
                        viewModel.loading.postValue(false)
                        viewModel.successMessage.postValue(successMessage)
                    }
                },
                onFailure = { throwable ->
                    withContext(dispatcher) {
                        viewModel.logError(throwable)
                        val resourceProvider = viewModel.resourceProvider
                        // Example: an HttpException with code 500 gets the password-reset string,
                        // while code 404 falls back to the generic app error.
                        viewModel.errorMessage.postValue(when (throwable) {
                            is ErrorResponse -> throwable.message
                            is SocketTimeoutException -> resourceProvider.getString(R.string.error_socket_timeout_exception)
                            is NetworkError -> resourceProvider.getString(R.string.error_network)
                            is HttpException -> when (throwable.code()) {
                                500 -> resourceProvider.getString(R.string.error_password_reset)
                                else -> {
                                    resourceProvider.getString(R.string.error_app)
                                }
                            }
                            else -> resourceProvider.getString(R.string.error_app)
                        })
                        viewModel.loading.postValue(false)
                    }
                }
        )

    }
}
