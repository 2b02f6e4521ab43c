/*
 * Signals that onboarding should start by emitting Unit to the view model's launchOnboarding.
 */
package app.splash.viewmodel

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel

class NotifyMigrationCoroutine(
    private val viewModel: OnBoardingSplashViewModel) {

    fun run() = with(viewModel) {
        launchOnboarding.value = Unit
    }
}
