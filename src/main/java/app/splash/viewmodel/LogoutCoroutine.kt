/*
 * Logs the user out via the repository; a null token throws NullPointerException.
 */
package app.splash.viewmodel

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel

suspend fun OnBoardingSplashViewModel.logout(token: String?): Any? {
    return repository.logout(token!!)
}
