/*
 * A view model for the about screen that holds five live values for the view to observe: headline,
 * subheadline, body, footer and page count. It keeps the preferences, both repositories, the value
 * formatter and the version name it is given, and reports "AboutScreen" as its screen name to the
 * base class.
 */
package com.cytatec.handoff.project.screens.about

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import data.contracts.UserPreferences
import logging.Logger2
import app.repository2.DatabaseRepository
import app.repository2.UserAccountRepository
import app.support.ValueFormatter

class ProjectAboutViewModel(
    val handoffPref: UserPreferences,
    val onBoardingRepository: UserAccountRepository,
    val projectRepository: DatabaseRepository,
    val dateAndTimeUtils: ValueFormatter,
    val versionName: String,
    analytics: Logger2
) : BaseViewModel(analytics) {
    @JvmField
    val headline = MutableLiveData<String>()
    @JvmField
    val subheadline = MutableLiveData<String>()
    @JvmField
    val body = MutableLiveData<String>()
    @JvmField
    val footer = MutableLiveData<String>()
    @JvmField
    val pageCount = MutableLiveData<Int>()

    override fun getScreenName(): String {
        return "AboutScreen"
    }
}
