/*
 * Runs the splash start-up check by reading the repository's app update type, then acting on it on
 * the main dispatcher. A forced update sets configReady, a recommended one sets versionCheck, and
 * any other type zips the two migration flags into a pair for SplashResultConsumer. If reading the
 * update type throws, the error is logged and its message passed to showInitError, which loads
 * cached data before handing off to MessageConsumer. Both Rx streams subscribe on the io
 * scheduler, deliver on the ui scheduler and are bound to rxBinder.
 */
package app.splash.viewmodel

import app.analytics.logScreenEvent
import app.callbacks.MessageConsumer
import app.rx.bind
import com.cytatec.handoff.models.AppUpdateType
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import kotlinx.coroutines.withContext

suspend fun OnBoardingSplashViewModel.initSplash(): Unit {
    try {
        val appUpdateType = repository.getAppUpdateType()
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            handleAppUpdateType(appUpdateType)
        }
    } catch (e: Throwable) {
        // The same analytics event is logged here on failure as after a successful branch, so both
        // outcomes are recorded.
        analytics.logEvent("SPLASH_SCREEN", "CONFIG_FETCH_TIME_DELTA")
        logError(e)
        val message = getErrorMessage(e)
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            showInitError(message)
        }
    }
}

private fun OnBoardingSplashViewModel.handleAppUpdateType(appUpdateType: AppUpdateType) {
    when (appUpdateType) {
        AppUpdateType.FORCE -> {
            configReady.value = Unit
            logScreenEvent("CRITICAL_UPDATE_POPUP")
        }
        AppUpdateType.RECOMMENDED -> {
            versionCheck.value = Unit
            logScreenEvent("NORMAL_UPDATE_POPUP")
        }
        else -> {
            // Combine both migration checks before deciding the next screen
            val flags = y6.i_2.zip(
                repository.isUserMigrationRequired(),
                repository.isDbClearRequired(),
                MigrationFlagsCombiner
            )
            val source = Observable.wrap(flags)
            val stream = source.subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
            ObservableDoOnEach(stream, SplashResultConsumer(0, this), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).bind(rxBinder)
        }
    }
    // This is logged after whichever branch ran, including the forced-update one.
    analytics.logEvent("SPLASH_SCREEN", "CONFIG_FETCH_TIME_DELTA")
}

private fun OnBoardingSplashViewModel.showInitError(message: String) {
    val source = Observable.wrap(repository.loadCachedData().toObservable())
    val stream = source.subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
    ObservableDoOnEach(stream, MessageConsumer(this, message, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).bind(rxBinder)
}
