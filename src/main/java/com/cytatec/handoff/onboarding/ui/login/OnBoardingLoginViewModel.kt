/*
 * Validates login input, picks one of two Rx chains to run, and reports results through LiveData
 * fields that the login activity observes. login is the entry point. Its subscriptions are held by
 * rxBinder, which is reset when the ViewModel is created and disposed in onCleared, so leaving the
 * screen for good cancels any work still running. handleDataLoadError turns a Throwable into
 * user-facing text.
 */
package com.cytatec.handoff.onboarding.ui.login

import com.cytatec.handoff.R
import androidx.lifecycle.MutableLiveData

import app.agenda.callbacks.ProjectEventConsumer
import app.base.BaseViewModel
import app.callbacks.HandoffTaskAdapter
import app.callbacks2.ViewModelConsumer
import app.di.AppComponents
import app.di.DispatcherProvider
import app.handlers.ProjectDataHelper
import app.handlers.ViewModelResultConsumer
import app.handlers.ViewModelTaskRunnable
import app.inject.LoginApiCallJob
import app.inject.renewPortalToken
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.media.ResourceProvider
import app.repository2.DatabaseRepository
import app.repository2.UserAccountRepository
import app.rx.RxBinder
import app.rx.bindCompletable
import app.rx.bind
import app.support.EmailValidator
import app.support.ValueFormatter
import data.contracts.UserPreferences
import logging.Logger2
import com.cytatec.handoff.models.UserResponse
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import selvavo.ActionHandler
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapCompletableCompletable
import com.cytatec.handoff.models.ErrorResponse
import com.cytatec.handoff.models.NetworkError
import java.net.SocketTimeoutException
import kotlinx.coroutines.rx3.rxSingle
import retrofit2.HttpException

class OnBoardingLoginViewModel(
    val rxBinder                  : RxBinder,
    val handoffPref               : UserPreferences,
    val resourceProvider          : ResourceProvider,
    val rxSchedulerProvider       : AppComponents,
    val onBoardingRepository      : UserAccountRepository,
    val projectRepository         : DatabaseRepository,
    val coroutineDispatcherProvider: DispatcherProvider,
    analytics                     : Logger2,
    val dateAndTimeUtils          : ValueFormatter,
    val emailValidator            : EmailValidator
) : BaseViewModel(analytics)
{
    /**
     * Reset before any login call binds to it, so a fresh ViewModel starts with no subscriptions
     * held.
     */
    init { rxBinder.reset() }

    override fun getScreenName() = "LOGIN_SCREEN"

    /**
     * These fields are written with .value, which has to run on the main thread; the Rx chains in
     * login switch to the main thread before their callbacks.
     */
    val userNameError : MutableLiveData<String> = MutableLiveData()
    val passwordError : MutableLiveData<String> = MutableLiveData()
    val generalError  : MutableLiveData<String> = MutableLiveData()
    val loadingState  : MutableLiveData<Unit>   = MutableLiveData()
    val isLoading     : MutableLiveData<Boolean> = MutableLiveData()
    val savedUserName : MutableLiveData<String> = MutableLiveData()
    val savedEmail    : MutableLiveData<String> = MutableLiveData()
    val errorMessage  : MutableLiveData<String> = MutableLiveData()
    val navigationEvent: MutableLiveData<Unit>  = MutableLiveData()
    val successEvent  : MutableLiveData<Unit>   = MutableLiveData()
    val toastMessage  : MutableLiveData<String> = MutableLiveData()

    /**
     * Each check returns at its first failure, so a single call sets at most one error; for
     * example, "  " and "bob" (which fails emailValidator) both set username_required, and only a
     * valid user name with a blank password sets password_required.
     */
    fun login(userName: String, password: String) {

        if(userName.trim().isEmpty()) {
            userNameError.value = resourceProvider.getString(R.string.username_required)
            return
        }
        if(!emailValidator.isValid(userName)) {
            userNameError.value = resourceProvider.getString(R.string.username_required)
            return
        }
        if(password.trim().isEmpty()) {
            passwordError.value = resourceProvider.getString(R.string.password_required)
            return
        }

        if (handoffPref.isDarkTheme && (userName.trim() != handoffPref.lastSyncDate || handoffPref.isNotificationsEnabled)) {
            // The earlier user's data is let go, then navigationEvent signs the new user in
            // (ViewModelTaskRunnable kind 11); a failure shows as the sign-in's own errors.
            // The FCM token is removed at the server (ActionHandler: LogoutJob) before the data goes.
            @Suppress("UNCHECKED_CAST")
            val syncSource = onBoardingRepository.observeSyncStatus(false)
                .flatMap(ActionHandler(this, 7) as Function<String, SingleSource<Boolean>>).toObservable()
            // Because delayErrors is false, the first error ends the whole chain; observeOn makes
            // doOnComplete and doOnError run on the main thread, and bindCompletable lets rxBinder
            // cancel the work.
            @Suppress("UNCHECKED_CAST")
            ObservableFlatMapCompletableCompletable(Observable.wrap(syncSource).doOnSubscribe(ViewModelConsumer(this, 11)), ProjectDataHelper(this, 14) as Function<Boolean, CompletableSource>, false)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
                .doOnComplete(ViewModelTaskRunnable(this, 11))
                .doOnError(ProjectEventConsumer(this, 9))
                .bindCompletable(rxBinder)
        } else {
            // The timer starts before the request is built, so its delta covers the whole sign-in.
            analytics.startTimer("APP_SIGN_IN_TIME_DELTA")
            // rxSingle is cold: the suspend block does not run until the chain below is
            // subscribed.
            val loginSingle = rxSingle(block = LoginApiCallJob(this, userName, password, null))
            @Suppress("UNCHECKED_CAST")
            val loginFlowable = SingleFlatMapObservable(loginSingle, HandoffTaskAdapter(this, 8) as Function<UserResponse, ObservableSource<Any>>)
                .subscribeOn(rxSchedulerProvider.io)
                .observeOn(rxSchedulerProvider.mainThread)
            // This wrapper handles only errors; the next one handles only items, so failures and
            // results reach separate consumers, both on the main thread.
            val mapped = ObservableDoOnEach(loginFlowable, Functions.emptyConsumer(), ProjectEventConsumer(this, 9), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
            // Loading shows from the request on (ViewModelConsumer kind 11); navigationEvent
            // (ViewModelTaskRunnable kind 11) would sign in again, so it ends only the branch above.
            ObservableDoOnEach(mapped, ViewModelResultConsumer(this, 9), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .doOnSubscribe(ViewModelConsumer(this, 11))
                .bind(rxBinder)
        }
    }

    /** Asks the screen to open the forgot-password screen (ScreenCallback kind 5). */
    val forgotPasswordEvent: MutableLiveData<Unit> = MutableLiveData()

    fun logForgotPasswordClick() = logScreenEvent("EVENT_CLICK_FORGOT_PASSWORD")

    /**
     * LiveData keeps Unit as its stored value, so an observer attached later, for example after
     * the activity is recreated, receives it again.
     */
    fun openForgotPassword() {
        forgotPasswordEvent.value = Unit
    }

    /** Renews the portal token off the main thread (app.inject.renewPortalToken). */
    fun renewPortalTokensCoroutine(token: String) {
        // Launched in viewModelScope, so it is cancelled when the ViewModel is cleared, and it
        // runs on the IO dispatcher.
        viewModelScope.launch(coroutineDispatcherProvider.ioDispatcher) { renewPortalToken(this@OnBoardingLoginViewModel, token) }
    }

    /** Tags the analytics with the user name typed in; the password is never passed on. */
    fun setAnalyticsData(userName: String, password: String) {
        analytics.setUserProperty("USER_NAME", userName)
    }

    /**
     * Subscriptions are disposed before the base class clears, so no Rx callback writes to
     * LiveData after the ViewModel is gone.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }

    /**
     * Checked top to bottom; for example, an HttpException with code 500 gives
     * server_error_message, while a 404 gives the exception's own message, or json_error_message
     * if that message is null.
     */
    fun handleDataLoadError(error: Throwable) =
        when (error) {
            is ErrorResponse -> error.message
            is SocketTimeoutException -> resourceProvider.getString(R.string.time_out_error_message)
            is NetworkError -> resourceProvider.getString(R.string.no_internet_error)
            is HttpException -> {
                when (error.code()) {
                    500 -> resourceProvider.getString(R.string.server_error_message)
                    else -> error.message ?: resourceProvider.getString(R.string.json_error_message)
                }
            }
            else -> error.message ?: resourceProvider.getString(R.string.json_error_message)
        }
}
