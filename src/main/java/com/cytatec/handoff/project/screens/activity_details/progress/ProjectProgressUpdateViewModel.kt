package com.cytatec.handoff.project.screens.activity_details.progress

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.callbacks3.UpdateViewEffect
import app.support.IdProvider
import logging.Logger2

/**
 * The progress update sheet's state: what the update needs (photo, comment), whether progress may
 * go back, the minimum percentage, the progress so far and the change the seek bar last accepted.
 */
class ProjectProgressUpdateViewModel(
    analytics: Logger2,
    val generalUtils: IdProvider
) : BaseViewModel(analytics) {

    var isPhotoMandatory = false
    var isCommentMandatory = false
    var isAddReverseProgressAllowed = false
    var miniumumPercentageRequired = 0
    var actualProgressValue = 0f
    var addedProgress = 0f

    val liveData = MutableLiveData<UpdateViewEffect>()

    override fun getScreenName() = "UPDATE_PROGRESS_SCREEN"

    /** Logs that the attached image was opened, with its path. */
    fun trackViewImageEvent(imagePath: String) =
        logEventWithParams("EVENT_CLICK_VIEW_IMAGE", mapOf("image_path" to imagePath))
}
