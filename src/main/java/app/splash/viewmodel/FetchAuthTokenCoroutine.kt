/*
 * Fetches an auth token on the caller's dispatcher, then on the main dispatcher passes it to
 * fetchAuthTokenLaunch, or after any Throwable logs it and calls fetchAuthTokenDone.
 */
package app.splash.viewmodel

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import kotlinx.coroutines.withContext

suspend fun fetchFirebaseAuthToken(model: OnBoardingSplashViewModel): Unit {
    try {
        val token = model.repository.fetchAuthToken()
        withContext(model.coroutineDispatcherProvider.mainDispatcher) {
            model.fetchAuthTokenLaunch(token)
        }
    } catch (e: Throwable) {
        model.logError(e)
        withContext(model.coroutineDispatcherProvider.mainDispatcher) {
            model.fetchAuthTokenDone()
        }
    }
}
