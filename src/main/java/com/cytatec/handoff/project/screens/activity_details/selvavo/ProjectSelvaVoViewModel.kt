package com.cytatec.handoff.project.screens.activity_details.selvavo

import app.base.BaseViewModel
import app.support.ValueFormatter
import logging.Logger2

/**
 * The reject history sheet's view model: the date formatter its rows use and the analytics of the
 * image taps.
 */
class ProjectSelvaVoViewModel(
    analytics: Logger2,
    val dateAndTimeUtils: ValueFormatter
) : BaseViewModel(analytics) {

    override fun getScreenName() = "REJECT_HISTORY_SCREEN"

    /** Logs the sheet's close tap. */
    fun handleCloseEvent() = logEvent("EVENT_CLICK_CLOSE")
}
