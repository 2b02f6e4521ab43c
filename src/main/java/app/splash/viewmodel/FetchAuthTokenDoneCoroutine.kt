/*
 * Emits Unit on launchOnboarding; it is called when the auth token fetch fails.
 */
package app.splash.viewmodel

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel

suspend fun OnBoardingSplashViewModel.fetchAuthTokenDone(): Unit {
    launchOnboarding.value = Unit
}
