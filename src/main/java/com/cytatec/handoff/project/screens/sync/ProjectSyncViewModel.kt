package com.cytatec.handoff.project.screens.sync

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.project.sync.ResetReplicatorAction
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import app.di.DispatcherProvider
import app.repository2.UserAccountRepository
import logging.Logger2

class ProjectSyncViewModel(
    analytics: Logger2, val onBoardingRepository: UserAccountRepository,
    val coroutineDispatcherProvider: DispatcherProvider
): BaseViewModel(analytics) {

    override fun getScreenName(): String = "SYNC_SCREEN"
    /**
     * Created with no initial value, so value reads null and observers get no callback until
     * something sets it.
     */
    val isSyncing = MutableLiveData<Boolean>()

    /** The last sync time as the sync dialog shows it. */
    val lastSync = MutableLiveData<String>()

    fun updateLastSync(text: String) {
        lastSync.value = text
    }

    /** The sync screen's reset button: the session's refresh token is fetched again. */
    fun handleResetReplicatorClick() {
        viewModelScope.launch(coroutineDispatcherProvider.ioDispatcher) {
            ResetReplicatorAction(this@ProjectSyncViewModel)
        }
    }
}
