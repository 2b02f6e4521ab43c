/*
 * Holds the change-password screen's LiveData outputs and its analytics reporting. It resets its
 * RxBinder when created and disposes of it when cleared.
 */
package com.cytatec.handoff.onboarding.ui.changepassword

import androidx.lifecycle.MutableLiveData
import app.di.DispatcherProvider
import app.media.ResourceProvider
import app.repository2.UserAccountRepository
import app.rx.RxBinder
import app.base.BaseViewModel
import data.contracts.UserPreferences
import logging.Logger2

class ChangePasswordViewModel constructor(
    val rxBinder: RxBinder,
    val handoffPref: UserPreferences,
    val resourceProvider: ResourceProvider,
    val onBoardingRepository: UserAccountRepository,
    val coroutineDispatcherProvider: DispatcherProvider,
    analytics: Logger2
) : BaseViewModel(analytics) {

    /**
     * The activity observes these fields. The Unit events carry no data and only signal that
     * something happened.
     */
    val errorMessage = MutableLiveData<String>()
    val buttonEnabled = MutableLiveData<Boolean>()
    val successEvent = MutableLiveData<Unit>()
    val dismissDialogEvent = MutableLiveData<Unit>()

    val oldPasswordErrorEvent = MutableLiveData<Unit>()
    val newPasswordErrorEvent = MutableLiveData<Unit>()
    val confirmPasswordErrorEvent = MutableLiveData<Unit>()


    companion object {
        const val CHANGE_PASSWORD_SCREEN = "CHANGE_PASSWORD_SCREEN"
        const val PASSWORD_CHANGE_BUTTON_CLICK = "PASSWORD_CHANGE_BUTTON_CLICK"
        const val MESSAGE = "message"
    }

    init {
        rxBinder.reset()
    }

    override fun getScreenName() = CHANGE_PASSWORD_SCREEN

    /**
     * Logs a button-click event under this screen's name, with the given text under the "message"
     * key.
     */
    fun trackPasswordChangeClick(errorMessage: String) {
        val params = mapOf(MESSAGE to errorMessage)
        analytics.logEventWithParams(
            CHANGE_PASSWORD_SCREEN,
            PASSWORD_CHANGE_BUTTON_CLICK,
            params
        )
    }

    /**
     * Disposes of the binder first, pairing with the reset done in init.
     */
    override fun onCleared() {
        rxBinder.dispose()
        super.onCleared()
    }
}
