/*
 * Requests a new portal token with a refresh token, then updates the login model's observable
 * state on the model's main dispatcher. runCatching captures any exception from the request, so a
 * failure takes the error path instead of propagating.
 */
package app.inject

import com.cytatec.handoff.onboarding.ui.login.OnBoardingLoginViewModel
import kotlinx.coroutines.withContext

suspend fun renewPortalToken(
    model: OnBoardingLoginViewModel,
    token: String,
) {
    val result = runCatching { model.onBoardingRepository.requestPortal(refreshToken = token) }

    withContext(model.coroutineDispatcherProvider.mainDispatcher){
        // Both branches clear the loading flag. Success stores the response and signals
        // successEvent, and failure sets generalError from the mapped error.
        result.fold(
            onSuccess = {
                model.analytics.logEventWithParams(
                    "LOGIN_SCREEN",
                    "EVENT_RENEWAL_PORTAL_TOKEN_API_CALL",
                    mutableMapOf("renewal_portal_response" to it.toString()),
                )
                model.isLoading.value = false

                model.handoffPref.setOrganizationName(it.token) // the portal token (CachingAuthInterceptor, PortalWebViewClient)
                model.handoffPref.setRetryCount(model.dateAndTimeUtils.currentTimeMillis())

                model.successEvent.value = Unit
            },
            onFailure = {
                model.logError(it)
                model.isLoading.value = false
                model.generalError.value = model.handleDataLoadError(it)
            }
        )
    }
}
