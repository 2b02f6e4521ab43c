package com.cytatec.handoff.project.screens.activity_details.jallalio

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.jallalio.ui.ProjectSnagUpdateUiEvent
import logging.Logger2

/**
 * The snag update sheet's view model (app.jallalio.ui.ProjectUpdateSnagDialog): the actions its
 * action map allows, and the sheet's UI events handed back to the sheet.
 */
class ProjectSnagUpdateViewModel(analytics: Logger2) : BaseViewModel(analytics) {

    override fun getScreenName(): String = "SNAG_UPDATE_DIALOG"

    val uiEvents = MutableLiveData<ProjectSnagUpdateUiEvent>()

    /** The user actions of a map such as "x|CL_FR": the part after "|", split on "_". */
    fun extractActions(currentActionMap: String?): List<String> {
        val parts = currentActionMap.orEmpty().split("|")
        return if (parts.size > 1) parts[1].split("_") else emptyList()
    }

    fun dispatchUiEvent(event: ProjectSnagUpdateUiEvent) {
        uiEvents.value = event
    }

    fun trackImagePreviewEvent(imagePath: String) {
        analytics.logEventWithParams(getScreenName(), "EVENT_CLICK_PREVIEW_IMAGE", mapOf("image_path" to imagePath))
    }

    fun logButtonClick(label: String) {
        analytics.logEventWithParams(getScreenName(), "EVENT_CLICK_BUTTON", mapOf("button" to label))
    }
}
