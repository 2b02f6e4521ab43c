/*
 * Wraps the repository login call as a suspend block that takes a CoroutineScope, so a
 * coroutine-to-Rx bridge can run it and emit the UserResponse.
 */
package app.inject

import com.cytatec.handoff.models.UserResponse
import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun loginApiCallJob(viewModel: OnBoardingLoginViewModel, userId: String, password: String) =
    viewModel.onBoardingRepository.login(userId, password)

/** The login call as the block that rxSingle runs (OnBoardingLoginViewModel.login builds it). */
class LoginApiCallJob(
    val viewModel: OnBoardingLoginViewModel,
    val userId: String,
    val password: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> UserResponse {
    // The scope goes unused; the result, or any exception thrown, comes straight from the
    // repository login.
    override suspend fun invoke(scope: CoroutineScope): UserResponse = loginApiCallJob(viewModel, userId, password)
}
