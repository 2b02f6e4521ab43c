/*
 * Drives the splash screen by exposing LiveData fields that the activity observes, and fills them
 * from coroutine and RxJava work. Construction resets rxBinder, binds two repository streams that
 * are subscribed on the io scheduler and observed on the ui one, and publishes the stored locale.
 * onViewCreated fetches the config and then runs initSplash on the io dispatcher. routeNextScreen
 * picks the next screen from stored preferences, and fetchPlayStoreUrl fills playStoreUrl. The Rx
 * subscriptions are bound through rxBinder, which onCleared disposes.
 */
package com.cytatec.handoff.onboarding.ui.splash

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cytatec.handoff.R
import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.NetworkError

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.launch

import retrofit2.HttpException

import app.base.BaseViewModel
import logging.Logger2
import data.contracts.UserPreferences
import app.di.AppComponents
import app.di.DispatcherProvider
import app.repository2.DatabaseRepository
import app.repository2.UserAccountRepository
import app.media.ResourceProvider
import app.rx.RxBinder
import app.rx.bind
import app.support.ValueFormatter
import app.splash.viewmodel.initSplash
import app.splash.viewmodel.MigrateUserCoroutine

class OnBoardingSplashViewModel @Inject constructor(
    val rxBinder: RxBinder,
    val handoffPref: UserPreferences,
    val resourceProvider: ResourceProvider,
    val dateAndTimeUtils: ValueFormatter,
    val rxSchedulerProvider: AppComponents,
    val coroutineDispatcherProvider: DispatcherProvider,
    val repository: UserAccountRepository,
    val projectRepository: DatabaseRepository,
    analytics: Logger2
) : BaseViewModel(analytics) {

    override fun getScreenName(): String = "SPLASH_SCREEN"
    /**
     * Each Unit field is a signal: setting it fires the matching observer in the activity.
     * LiveData also delivers the latest value to an observer that subscribes later.
     */
    val configReady = MutableLiveData<Unit>()
    val versionCheck = MutableLiveData<Unit>()
    val launchNewUser = MutableLiveData<Unit>()
    val playStoreUrl = MutableLiveData<String>()
    val launchNext = MutableLiveData<Unit>()
    val launchOnboarding = MutableLiveData<Unit>()
    val titleText = MutableLiveData<String>()
    val subtitleText = MutableLiveData<String>()
    val messageText = MutableLiveData<String>()
    val languageCode = MutableLiveData<String>()
    /** The error text of the update check or the migration (app/splash/viewmodel). */
    val errorMessage = MutableLiveData<String>()

    init {
        rxBinder.reset()
        ObservableDoOnEach(
            repository.observeLastSyncTime().subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui()).toObservable(),
            Consumer<Long> {
                // The stream gives seconds, which are turned into milliseconds before formatting;
                // for example, 90 becomes 90000.
                dateAndTimeUtils.millisToRelativeString(TimeUnit.SECONDS.toMillis(it))
            },
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).bind(rxBinder)
        ObservableDoOnEach(
            repository.getPortalFlow(null).subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui()).toObservable(),
            Consumer<Any?> {},
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).bind(rxBinder)
        // Set during construction, so the activity's languageCode observer receives it as soon as
        // setupObservers subscribes.
        languageCode.value = repository.getLocale()
    }

    fun onViewCreated() {
        analytics.setUserId("CONFIG_FETCH_TIME_DELTA")
        // Runs off the main thread; the update check (initSplash) starts only after fetchConfig
        // returns. The Play Store URL is fetched only when an update is accepted.
        viewModelScope.launch(coroutineDispatcherProvider.ioDispatcher) {
            // Both steps run in viewModelScope, so clearing the view model cancels them.
            projectRepository.fetchConfig()
            initSplash()
        }
        // Runs without waiting for the coroutine above; postValue hands the stored splash message
        // to the main thread.
        messageText.postValue(handoffPref.splashMessage)
    }

    fun fetchPlayStoreUrl() {
        // Each call binds a new subscription to rxBinder. The URL arrives on the ui scheduler, so
        // setting it with setValue below is allowed.
        ObservableDoOnEach(
            repository.fetchPlayStoreUrl().subscribeOn(rxSchedulerProvider.io()).observeOn(rxSchedulerProvider.ui()).toObservable(),
            Consumer<String> {
                logScreenEvent("PLAY_STORE")
                playStoreUrl.value = it
            },
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION, Functions.EMPTY_ACTION
        ).bind(rxBinder)
    }

    @VisibleForTesting
    fun routeNextScreen() {
        // launchNext needs both a non-empty preferredLocation and isDarkTheme false. An empty
        // location, or a set location with isDarkTheme true, leads to launchNewUser.
        if (handoffPref.preferredLocation.isNotEmpty() && !handoffPref.isDarkTheme) {
            logScreenEvent("LAUNCH_NEXT")
            launchNext.value = Unit
        } else {
            logScreenEvent("LAUNCH_NEW_USER")
            launchNewUser.value = Unit
        }
    }

    /**
     * Never returns null: a null mapped message, such as an ErrorResponse with no message, becomes
     * an empty string.
     */
    fun getErrorMessage(e: Throwable): String = getErrorMessage(this, e).orEmpty()

    /** Migrates the user with the fetched auth token, off the main thread (MigrateUserCoroutine). */
    fun launchFetchAuthToken(token: String) {
        viewModelScope.launch(coroutineDispatcherProvider.ioDispatcher) {
            MigrateUserCoroutine(this@OnBoardingSplashViewModel, token).run()
        }
    }

    /** The migrated user is being stored (SaveUserCoroutine): the loading line shows. */
    fun showLoading() {
        // Uses setValue, so it must be called on the main thread.
        messageText.value = resourceProvider.getString(R.string.migration_loading)
    }

    /** The stored user's flag is read: the migration is done and the splash goes on. */
    fun consume(flag: Boolean) {
        routeNextScreen()
    }

    companion object {
        fun getErrorMessage(viewModel: OnBoardingSplashViewModel, e1: Throwable): String? {
            // The first matching branch wins. An HttpException with code 500 gives the server
            // message; any other code, such as 404, and any unlisted throwable give the JSON error
            // message.
            return when (e1) {
                is ErrorResponse -> e1.message
                is SocketTimeoutException -> viewModel.resourceProvider.getString(R.string.time_out_error_message)
                is NetworkError -> viewModel.resourceProvider.getString(R.string.no_internet_error)
                is HttpException -> {
                    if (e1.code() == 500) viewModel.resourceProvider.getString(R.string.server_error_message)
                    else viewModel.resourceProvider.getString(R.string.json_error_message)
                }
                else -> {
                    viewModel.resourceProvider.getString(R.string.json_error_message)
                }
            }
        }
    }

    override fun onCleared() {
        // Disposes the binder that holds the subscriptions from init and from fetchPlayStoreUrl
        // before the base class clears itself.
        rxBinder.dispose()
        super.onCleared()
    }
}
