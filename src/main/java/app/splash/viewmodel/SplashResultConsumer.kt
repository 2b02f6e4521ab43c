/*
 * Consumes splash Rx emissions: kind 0 expects the zipped migration pair, and any other kind
 * expects a Throwable to show and log.
 */
package app.splash.viewmodel

import androidx.lifecycle.viewModelScope
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.launch

class SplashResultConsumer(
    private val kind: Int,
    private val model: OnBoardingSplashViewModel
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Only the first flag, user migration, is read. If it is true, the token fetch is
                // launched on the io dispatcher in viewModelScope; if it is false, routeNextScreen
                // is called directly.
                val (isUserMigrationRequired) = value as Pair<Boolean, Boolean>
                if (isUserMigrationRequired)
                    model.viewModelScope.launch(model.coroutineDispatcherProvider.ioDispatcher) {
                        fetchFirebaseAuthToken(model)
                    }
                else
                    model.routeNextScreen()
            }
            else -> {
                val error = value as Throwable
                model.errorMessage.value = model.getErrorMessage(error)
                model.logError(error)
            }
        }
    }
}
