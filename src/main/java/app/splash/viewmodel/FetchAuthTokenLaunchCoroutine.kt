/*
 * Forwards a fetched token to launchFetchAuthToken on the view model.
 */
package app.splash.viewmodel

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel

suspend fun OnBoardingSplashViewModel.fetchAuthTokenLaunch(token: String): Unit {
    launchFetchAuthToken(token)
}
