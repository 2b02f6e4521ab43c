/*
 * Only reports the screen name SUBMIT_INSPECTION_DIALOG and exposes generalUtils, used for
 * generating ids.
 */
package com.cytatec.handoff.project.screens.checklist

import logging.Logger2
import app.base.BaseViewModel
import app.support.IdProvider

class SubmitInspectionViewModel(analytics: Logger2, val generalUtils: IdProvider) : BaseViewModel(analytics) {

    override fun getScreenName(): String = "SUBMIT_INSPECTION_DIALOG"

}
