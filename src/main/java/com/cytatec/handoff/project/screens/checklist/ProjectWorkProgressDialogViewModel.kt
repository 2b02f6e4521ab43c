/*
 * Only reports the screen name WORK_PROGRESS_DIALOG and exposes dateAndTimeUtils to its users.
 */
package com.cytatec.handoff.project.screens.checklist

import logging.Logger2
import app.base.BaseViewModel
import app.support.ValueFormatter

class ProjectWorkProgressDialogViewModel(analytics: Logger2, val dateAndTimeUtils: ValueFormatter) : BaseViewModel(analytics) {

    override fun getScreenName(): String = "WORK_PROGRESS_DIALOG"
}
