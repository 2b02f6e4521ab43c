/*
 * Holds the forgot-password screen's state as three public LiveData fields, which the activity
 * both writes and observes. It also exposes the validator and dispatcher provider that the
 * activity reads directly.
 */
package com.cytatec.handoff2.screens.login

import logging.Logger2
import androidx.lifecycle.MutableLiveData
import app.di.DispatcherProvider
import app.repository2.UserAccountRepository
import app.media.ResourceProvider
import app.support.EmailValidator
import app.base.BaseViewModel

class ForgotPasswordViewModel(
    val onBoardingRepository: UserAccountRepository,
    val coroutineDispatcherProvider: DispatcherProvider,
    val resourceProvider: ResourceProvider,
    val emailValidator: EmailValidator,
    analytics: Logger2
) : BaseViewModel(analytics) {

    override fun getScreenName() = ""

    /**
     * None of the three fields has an initial value, so observers first fire on the first
     * assignment.
     */
    val errorMessage = MutableLiveData<String>()
    val successMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

}
