package app.callbacks

import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The answer to whether the app may go on with its cached data after a failed start step. [kind]
 * 1: the splash's update check (InitSplashCoroutine.showInitError): with cached data the splash
 * goes on to the next screen, else [message] is shown.
 */
class MessageConsumer(val target: Any, val message: String, val kind: Int) : Consumer<Boolean> {
    override fun accept(value: Boolean) {
        val viewModel = target as OnBoardingSplashViewModel
        if (value) {
            viewModel.routeNextScreen()
        } else {
            viewModel.errorMessage.value = message
        }
    }
}
