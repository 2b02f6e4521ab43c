/*
 * Wraps the repository's portal-access check for the given token as a suspend block that a
 * coroutine-to-Rx bridge can run, returning the result as Any.
 */
package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A null token throws NullPointerException before the repository is called.
 */
suspend fun logoutJob(viewModel: OnBoardingLoginViewModel, accessToken: String?) =
    viewModel.onBoardingRepository.checkPortalAccess(accessToken!!)

/** The logout call as the block that rxSingle runs (selvavo.ActionHandler builds it). */
class LogoutJob(
    val viewModel: OnBoardingLoginViewModel,
    val accessToken: String?,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = logoutJob(viewModel, accessToken)
}
