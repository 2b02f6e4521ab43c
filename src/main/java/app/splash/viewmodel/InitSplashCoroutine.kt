package app.splash.viewmodel

import app.analytics.logScreenEvent
import app.callbacks.MessageConsumer
import app.rx.bind
import com.cytatec.handoff.models.AppUpdateType
import com.cytatec.handoff.onboarding.ui.splash.OnBoardingSplashViewModel
import kotlinx.coroutines.withContext

/**
 * Fetches the update type, then handles it on main; any failure is logged, recorded in analytics
 * and shown as an error.
 */
suspend fun OnBoardingSplashViewModel.initSplash(): Unit {
    try {
        val appUpdateType = repository.getAppUpdateType()
        withContext(coroutineDispatcherProvider.mainDispatcher) {
            handleAppUpdateType(appUpdateType)
        }
    } catch (e: Throwable) {
        // Same event as the success path, so it is logged whatever the outcome.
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
        // FORCE and RECOMMENDED signal the screen and skip the migration checks entirely.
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
            val source = J6.u_2(flags)
            val stream = source.subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
            J6.d_2(stream, SplashResultConsumer(0, this), D6.a_2.c, D6.a_2.b).bind(rxBinder)
        }
    }
    // Logged for every update type, even while the migration stream is still pending.
    analytics.logEvent("SPLASH_SCREEN", "CONFIG_FETCH_TIME_DELTA")
}

private fun OnBoardingSplashViewModel.showInitError(message: String) {
    val source = J6.u_2(repository.loadCachedData().toObservable())
    val stream = source.subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui())
    J6.d_2(stream, MessageConsumer(this, message, 1), D6.a_2.c, D6.a_2.b).bind(rxBinder)
}
