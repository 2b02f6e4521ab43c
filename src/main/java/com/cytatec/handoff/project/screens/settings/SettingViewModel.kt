/*
 * Exposes the value read from handoffPref.getCacheSize() as LiveData for the settings screen; it
 * is read once, when the view model is built, and is not refreshed afterwards.
 */
package com.cytatec.handoff.project.screens.settings

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import data.contracts.UserPreferences
import logging.Logger2
import app.repository2.DatabaseRepository

class SettingViewModel(
    val handoffPref: UserPreferences,
    val projectRepository: DatabaseRepository,
    analytics: Logger2
) : BaseViewModel(analytics) {
    override fun getScreenName() = "SETTING_SCREEN"
    val syncTimestamp = MutableLiveData<Long>()

    init {
        syncTimestamp.value = handoffPref.getCacheSize()
    }
}
